/*
 * Tests the lock-screen receivers and LockActivity under Robolectric by calling each receiver's
 * onReceive directly and then checking started activities, LockScreenManager flags and AppConfig
 * values. setUp resets the shared singletons: lock enabled, not showing, not in a call, first
 * launch, config parsed with Gson from the bundled screen config, last refresh now, and install
 * time one day back. Each gate test fails one condition, checks that no activity starts, and
 * restores the condition before the next.
 */
package com.lorratec.lock;

import com.smart.swipe.whitedot.R;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorratec.lock.activity.LockActivity;
import com.lorratec.lock.activity.TransparentActivity;
import com.lorratec.lock.config.ConfigHolder;
import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.core.AppConfig;
import com.lorratec.lock.receiver.AlarmReceiver;
import com.lorratec.lock.receiver.HomeKeyReceiver;
import com.lorratec.lock.receiver.PhoneStateReceiver;
import com.lorratec.lock.receiver.PowerConnectedReceiver;
import com.lorratec.lock.receiver.TimeSetReceiver;
import com.lorratec.lock.util.AppUtils;
import com.lorratec.lock.util.LockGlobals;
import com.lorratec.lock.util.LockSettings;
import com.lorratec.lock.util.ScreenConfigReader;
import com.lorratec.lock.view.LockScreenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LockReceiversTest {
    /**
     * One hour in milliseconds; install ages and pre-close times below are multiples of it.
     */
    private static final long HOUR = 3600 * 1000L;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppComponents.getInstance().setContext(app).setLockEnabled(true).setAppKey(null);
        LockScreenManager.getInstance().setLockShowing(false);
        LockScreenManager.getInstance().setInCall(false);
        LockGlobals.isFirstLaunch = true;
        ConfigHolder.config = new Gson().fromJson(ScreenConfigReader.readScreenConfig(), ConfigHolder.Config.class);
        AppConfig.getInstance().setLastRefreshTime(System.currentTimeMillis());
        installedAgo(24 * HOUR);
    }

    private void installedAgo(long millis) {
        // Edits the shadow package manager's record, so both install and update time appear millis
        // ago to code that reads PackageInfo.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.firstInstallTime = info.lastUpdateTime = System.currentTimeMillis() - millis;
    }

    private void power(String action) {
        new PowerConnectedReceiver().onReceive(app, new Intent(action));
        // Advances 300 ms of looper time, so work the receiver posts with a short delay runs
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private LockActivity showLock() {
        // setup runs the activity through create, start and resume, and by then the lock must mark
        // itself showing.
        ActivityController<LockActivity> controller = Robolectric.buildActivity(LockActivity.class).setup();
        assertTrue(LockScreenManager.getInstance().isLockShowing());
        return controller.get();
    }

    @Test
    public void powerConnectedOpensTheLockWhichFollowsTheBattery() {
        power(Intent.ACTION_POWER_CONNECTED);
        // Latest first: LockActivity (clearing its task on the first launch) after the trampoline.
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(TransparentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LockActivity activity = showLock();
        // Sent as a real broadcast, so it reaches the receiver the activity registered: level 37
        // of scale 50 gives 37 × 100 / 50 = 74, shown as "Battery 74%".
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37).putExtra("scale", 50));
        shadowOf(Looper.getMainLooper()).idle();
        TextView battery = (TextView) activity.findViewById(R.id.tvBattery);
        assertEquals("Battery 74%", battery.getText().toString());

        // Unlock closes it; the battery no longer reaches it.
        activity.findViewById(R.id.tvUnlock).performClick();
        // Unlock both finishes the activity and clears the showing flag.
        assertTrue(activity.isFinishing());
        assertFalse(LockScreenManager.getInstance().isLockShowing());
    }

    @Test
    public void powerConnectedOpensNoLockWhenAGateFails() {
        LockScreenManager.getInstance().setInCall(true);
        power(Intent.ACTION_POWER_CONNECTED);
        assertNull(shadowOf(app).getNextStartedActivity());
        LockScreenManager.getInstance().setInCall(false);

        ConfigHolder.config.data.lockConfig.function_open = false;
        power(Intent.ACTION_POWER_CONNECTED);
        assertNull(shadowOf(app).getNextStartedActivity());
        ConfigHolder.config.data.lockConfig.function_open = true;

        // The lock tip's "yes" (or the settings switch) turned the lock off.
        AppConfig.getInstance().setLockEnabled(false);
        power(Intent.ACTION_POWER_CONNECTED);
        assertNull(shadowOf(app).getNextStartedActivity());
        AppConfig.getInstance().setLockEnabled(true);

        // Fresh install within the server's ad delay: no ads and no lock.
        installedAgo(10 * 60 * 1000L);
        ConfigHolder.config.data.lockConfig.delay_status = 1;
        ConfigHolder.config.data.lockConfig.delay_time = 30;
        power(Intent.ACTION_POWER_CONNECTED);
        assertNull(shadowOf(app).getNextStartedActivity());
        ConfigHolder.config.data.lockConfig.delay_time = 5;
        power(Intent.ACTION_POWER_CONNECTED);
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void windowFormShowsTheLockInAnOverlay() {
        // With the lock flag off in AppComponents, no activity starts, yet the lock is active,
        // which is the overlay form; dismiss clears its showing flag.
        AppComponents.getInstance().setLockEnabled(false);
        power(Intent.ACTION_POWER_CONNECTED);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(LockScreenManager.getInstance().isLockActive());

        LockScreenManager.getInstance().dismiss();
        assertFalse(LockScreenManager.getInstance().isLockShowing());
    }

    @Test
    public void homeRecentsAndAssistDismissTheLockButLockReasonDoesNot() {
        // Each of "homekey", "recentapps" and "assist" finishes a freshly shown lock, while "lock"
        // leaves it open.
        for (String reason : new String[]{"homekey", "recentapps", "assist"}) {
            LockActivity activity = showLock();
            new HomeKeyReceiver().onReceive(app, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
            assertTrue(reason, activity.isFinishing());
            assertFalse(reason, LockScreenManager.getInstance().isLockShowing());
        }
        LockActivity activity = showLock();
        new HomeKeyReceiver().onReceive(app, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "lock"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCallDismissesTheLockAndIdleEndsIt() {
        LockActivity activity = showLock();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing finishes the lock and sets inCall, the state returning to idle clears inCall,
        // and a power connect in between starts nothing.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        new PhoneStateReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        assertTrue(activity.isFinishing());
        assertTrue(LockScreenManager.getInstance().isInCall());

        // No lock during the call.
        power(Intent.ACTION_POWER_CONNECTED);
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        new PhoneStateReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        assertFalse(LockScreenManager.getInstance().isInCall());
    }

    @Test
    public void timeChangeAndAlarmTickMaintainTheLock() {
        LockScreenManager.pageType = 0;
        new TimeSetReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        // Day of year decides the page: an odd day gives 2 - 1 = 1 and an even day gives 2 - 0 =
        // 2; for example, day 45 gives 1 and day 46 gives 2.
        assertEquals(2 - Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % 2, LockScreenManager.pageType);

        // The user turned the lock off an hour ago: the server's enforce waits.
        ConfigHolder.config.data.lockConfig.enforce_open = true;
        AppConfig.getInstance().setLockEnabled(false);
        new AlarmReceiver().onReceive(app, new Intent());
        assertFalse(AppConfig.getInstance().isLockInUse());
        // Even when enforcing waits, the alarm records today as the last date.
        assertEquals(AppUtils.getCurrentDate(), AppConfig.getInstance().getLastDate());

        // Past pre_close_time_interval (24 h) it turns the lock back on.
        app.getSharedPreferences("lockSdk", 0).edit().putLong("lockPreCloseTime", System.currentTimeMillis() - 25 * HOUR).apply();
        new AlarmReceiver().onReceive(app, new Intent());
        assertTrue(AppConfig.getInstance().isLockInUse());

        // Past first_auto_enforce_time (48 h) after install, and again each auto_enforce_time (72 h).
        AppConfig.getInstance().setLockEnabled(false);
        installedAgo(49 * HOUR);
        new AlarmReceiver().onReceive(app, new Intent());
        assertTrue(AppConfig.getInstance().isLockInUse());
        // Enforcing here also stamps the auto-enforce time with about now, which is later than one
        // hour ago.
        assertTrue(AppConfig.getInstance().getLockAutoEnforceTime() > System.currentTimeMillis() - HOUR);
    }
}
