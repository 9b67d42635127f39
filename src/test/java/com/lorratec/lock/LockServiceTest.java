/*
 * Runs LockService under Robolectric and feeds it system broadcasts through the application,
 * reading which activity each one starts from the shadow application's queue. setUpLock first
 * resets the shared statics: AppComponents settings, the screen config parsed into ConfigHolder,
 * LockScreenManager's flags and page types, and the held AdHolder ad. Only then is the service
 * created, and tearDownLock destroys it after each test. The broadcast helper sends an intent,
 * advances the main looper and pops the next started activity. screenOff builds on it and returns
 * a created but not yet started LockActivity once the video ad is held.
 */
package com.lorratec.lock;

import com.smart.swipe.whitedot.R;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorratec.ad.Ad;
import com.lorratec.ad.AdTestSupport;
import com.lorratec.lock.activity.GiftAdActivity;
import com.lorratec.lock.activity.GirlsActivity;
import com.lorratec.lock.activity.LockActivity;
import com.lorratec.lock.activity.TransparentActivity;
import com.lorratec.lock.activity.VideoAdActivity;
import com.lorratec.lock.config.ConfigHolder;
import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.core.AppConfig;
import com.lorratec.lock.manager.AdHolder;
import com.lorratec.lock.service.LockService;
import com.lorratec.lock.util.ScreenConfigReader;
import com.lorratec.lock.view.LockScreenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.AdScreen;

/**
 * LockService's receivers as the system drives them: screen off, screen on, user present and
 * Wi-Fi, with the ad layer synced from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest extends AdTestSupport {
    /**
     * Created anew in every setUpLock and destroyed in tearDownLock, so no test shares a service
     * instance.
     */
    private ServiceController<LockService> service;

    @Before
    public void setUpLock() throws Exception {
        syncedLoader();
        // The app key is cleared; these tests use the config placed directly in ConfigHolder on
        // the next line.
        AppComponents.getInstance().setContext(app).setLockEnabled(true).setAppKey(null);
        // Parsed afresh before each test, so fields a test changes (function_open, delay_status)
        // do not carry over even if it fails before resetting them.
        ConfigHolder.config = new Gson().fromJson(ScreenConfigReader.readScreenConfig(), ConfigHolder.Config.class);
        LockScreenManager.getInstance().setLockShowing(false);
        // pageType and newsLockType are static, so each test starts from 1 whatever an earlier one
        // set.
        LockScreenManager.pageType = 1;
        LockScreenManager.newsLockType = 1;
        // Cleared so that screenOff waits for an ad loaded in this test, not one left over.
        AdHolder.ad = null;
        // create() only: the service exists but no broadcast has been sent yet.
        service = Robolectric.buildService(LockService.class).create();
    }

    @After
    public void tearDownLock() {
        service.destroy();
    }

    /**
     * Returns the next started activity, or null when none was started; each call removes one
     * entry from the queue, so a second expected launch is read straight from shadowOf(app).
     */
    private Intent broadcast(Intent intent, long millis) {
        app.sendBroadcast(intent);
        // Advancing the looper by millis runs the receiver and anything it posts with a delay up
        // to that length; 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent wifi(boolean connected) {
        // Builds a Wi-Fi NetworkInfo whose detailed and coarse states agree, either both connected
        // or both disconnected.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        return broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info), 500);
    }

    private ActivityController<LockActivity> screenOff() throws Exception {
        Intent lock = broadcast(new Intent(Intent.ACTION_SCREEN_OFF), 300);
        // The lock launch is popped first and TransparentActivity second, so the queue order is
        // part of what is checked.
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(TransparentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Screen off also loads the lock's video ad into AdHolder.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AdHolder.ad != null;
            }
        });
        // Built from the intent the service sent, with only create() run so the caller picks when
        // it starts.
        return Robolectric.buildActivity(LockActivity.class, lock).create();
    }

    @Test
    public void screenOffOpensTheLockWithItsNativeAdAndScreenOnPreloads() throws Exception {
        // A sticky battery intent at level 80 of scale 100, shown later as Battery 80%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        ActivityController<LockActivity> lock = screenOff();
        // The video tab tapped before the ad comes: the pager's one page shows the ad all the same.
        lock.get().findViewById(R.id.ivVideo).performClick();
        final LockActivity activity = lock.start().resume().visible().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.ad_title_text) != null;
            }
        });
        assertEquals("Sky Puzzle", ((TextView) activity.findViewById(R.id.ad_title_text)).getText().toString());
        assertTrue(events.contains("ad_load_clk_native_ok"));
        assertEquals("Battery 80%", ((TextView) activity.findViewById(R.id.tvBattery)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvVideoAd).getVisibility());
        assertEquals(1f, activity.findViewById(R.id.rlNormalRoot).getScaleX(), 0f);

        // Screen on with the lock showing preloads news_lock1, lock_pic_int, wifi_optmize and clean1.
        events.clear();
        broadcast(new Intent(Intent.ACTION_SCREEN_ON), 0);
        waitFor(has(events, "ad_load_adm_native_ok"));
        // The event list is the failure message, so a missing load shows everything that was
        // logged.
        assertTrue(events.toString(), events.contains("ad_load_clk_native_start") && events.contains("ad_load_lpm_inter_start")
                && events.contains("ad_load_apl_banner_start"));

        // A second screen off while it shows opens nothing; unlock closes it.
        assertNull(broadcast(new Intent(Intent.ACTION_SCREEN_OFF), 300));
        // Unlocking both finishes the activity and clears the manager's showing flag.
        activity.findViewById(R.id.tvUnlock).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(LockScreenManager.getInstance().isLockShowing());
    }

    @Test
    public void screenOffOpensNoLockWhenAGateFails() {
        // Each gate is closed, checked to block the lock, then reopened, so only one gate is shut
        // at a time.
        ConfigHolder.config.data.lockConfig.function_open = false;
        assertNull(broadcast(new Intent(Intent.ACTION_SCREEN_OFF), 300));
        ConfigHolder.config.data.lockConfig.function_open = true;

        AppConfig.getInstance().setLockEnabled(false);
        assertNull(broadcast(new Intent(Intent.ACTION_SCREEN_OFF), 300));
        AppConfig.getInstance().setLockEnabled(true);

        events.clear();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Install and update times are set one minute back while delay_status is 1 and delay_time
        // 30, which keeps the lock from opening.
        info.firstInstallTime = info.lastUpdateTime = System.currentTimeMillis() - 60 * 1000L;
        ConfigHolder.config.data.lockConfig.delay_status = 1;
        ConfigHolder.config.data.lockConfig.delay_time = 30;
        assertNull(broadcast(new Intent(Intent.ACTION_SCREEN_OFF), 300));
        // With no lock, the video ad load that screenOff otherwise waits for is not started
        // either.
        assertFalse(events.contains("ad_load_adm_rvideo_start"));
        ConfigHolder.config.data.lockConfig.delay_status = 0;

        // A lock already showing is the last gate checked.
        LockScreenManager.getInstance().setLockShowing(true);
        assertNull(broadcast(new Intent(Intent.ACTION_SCREEN_OFF), 300));
    }

    @Test
    public void userPresentOpensThePendingPage() {
        LockScreenManager manager = LockScreenManager.getInstance();
        // Both set at once: the first user-present broadcast consumes cleanPending and opens the
        // gift page with id clean1, the second consumes girlsPending.
        manager.cleanPending = manager.girlsPending = true;
        Intent clean = broadcast(new Intent(Intent.ACTION_USER_PRESENT), 100);
        assertEquals(GiftAdActivity.class.getName(), clean.getComponent().getClassName());
        assertEquals("clean1", clean.getStringExtra("id"));
        assertEquals(GirlsActivity.class.getName(), broadcast(new Intent(Intent.ACTION_USER_PRESENT), 100).getComponent().getClassName());
        manager.newsPending = true;
        // The news flag opens an activity outside this package, matched by class name only.
        assertEquals("com.elvodex.ui.NewsActivity", broadcast(new Intent(Intent.ACTION_USER_PRESENT), 100).getComponent().getClassName());
        manager.videoAdPending = true;
        assertEquals(VideoAdActivity.class.getName(), broadcast(new Intent(Intent.ACTION_USER_PRESENT), 100).getComponent().getClassName());
        // With every flag consumed, user present opens nothing.
        assertNull(broadcast(new Intent(Intent.ACTION_USER_PRESENT), 100));

        // Nothing opens while a lock shows.
        manager.setLockShowing(true);
        // girlsPending is set again while the lock shows, and still nothing opens.
        manager.girlsPending = true;
        assertNull(broadcast(new Intent(Intent.ACTION_USER_PRESENT), 100));
    }

    @Test
    public void theVideoEntryPlaysTheHeldVideoAdAndTheNextOneLoads() throws Exception {
        LockActivity activity = screenOff().start().resume().visible().get();
        // Kept to prove that a different ad is held after playback.
        Ad held = AdHolder.ad;
        activity.findViewById(R.id.tvVideoAd).performClick();
        // Tapping the video entry closes the lock; the video page opens on the next user present,
        // as with the other pending flags.
        assertTrue(activity.isFinishing());
        Intent video = broadcast(new Intent(Intent.ACTION_USER_PRESENT), 100);

        Robolectric.buildActivity(VideoAdActivity.class, video).setup();
        Intent screen = shadowOf(app).getNextStartedActivity();
        // VideoAdActivity hands off to AdScreen to play the held ad.
        assertEquals(AdScreen.class.getName(), screen.getComponent().getClassName());
        ActivityController<AdScreen> played = Robolectric.buildActivity(AdScreen.class, screen).setup();
        events.clear();
        // Closing the played ad starts the next video load and then a TransparentActivity launch.
        played.pause().stop().destroy();
        waitFor(has(events, "ad_load_adm_rvideo_ok"));
        assertNotNull(AdHolder.ad);
        assertNotSame(held, AdHolder.ad);
        assertEquals(TransparentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Without a held ad the page just closes.
        AdHolder.ad = null;
        // Built with no intent and no held ad.
        assertTrue(Robolectric.buildActivity(VideoAdActivity.class).setup().get().isFinishing());
    }

    @Test
    public void wifiConnectShowsTheLockOncePerConnectionWhileTheScreenIsOff() {
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        assertNull(wifi(false));
        // While the screen counts as interactive, neither connect nor disconnect opens anything.
        assertNull(wifi(true));
        assertNull(wifi(false));

        shadowOf(power).setIsInteractive(false);
        // With the screen off, the first connect opens the lock.
        assertEquals(LockActivity.class.getName(), wifi(true).getComponent().getClassName());
        // Any other launches are cleared so the next null means this connect started nothing.
        shadowOf(app).clearNextStartedActivities();
        // A second connected broadcast with no disconnect in between is the same connection, so no
        // second lock opens.
        assertNull(wifi(true));
    }
}
