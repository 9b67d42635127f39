/*
 * Runs the lock screen through the started app with native graphics, so layout and text measures
 * are real. screenOff waits for the config and its sync event, creates the LockService that the
 * app asked to start, broadcasts screen off and waits for AdHolder.ad before taking the
 * LockActivity. Each test then sends further broadcasts through broadcast and checks the lock's
 * state through LockScreenManager, ad requests counted from logged events, the turn-off dialog, or
 * the vertical order of the lock's parts.
 */
package com.elvodex;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.lorratec.lock.activity.LockActivity;
import com.lorratec.lock.config.ConfigHolder;
import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.manager.AdHolder;
import com.lorratec.lock.service.LockService;
import com.lorratec.lock.view.LockScreenManager;
import com.smart.swipe.whitedot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock as the started app shows it at screen off (Robolectric's default screen, 320x470 dp,
 * with real text measures).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockTest {

    /**
     * Once the app's configs have come, its lock service meets a screen off; the lock that opens,
     * built after the video ad it loads (so all four entries show).
     */
    private static LockActivity screenOff(final AppRun run) throws Exception {
        // Both ConfigHolder.config and the logged ad_sync_config_success event must be present
        // before the screen off is sent.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ConfigHolder.config != null && run.events().toString().contains("ad_sync_config_success");
            }
        });
        Intent service;
        // Skips other started services until LockService; the app must have asked for it by now,
        // since an empty queue returns null and the loop then throws.
        do {
            service = shadowOf(run.app).getNextStartedService();
        } while (!LockService.class.getName().equals(service.getComponent().getClassName()));
        // The service is built from the app's own intent so that its onCreate runs here, before
        // the screen-off broadcast it has to receive.
        Robolectric.buildService(LockService.class, service).create();
        broadcast(run, new Intent(Intent.ACTION_SCREEN_OFF));
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AdHolder.ad != null;
            }
        });
        LockActivity lock = (LockActivity) run.next();
        // Clearing the queue means assertLockBack and the null check in
        // theLockOffersToTurnItselfOff see only starts made after the lock opened.
        shadowOf(run.app).clearNextStartedActivities();
        return lock;
    }

    private static void broadcast(AppRun run, Intent intent) {
        run.app.sendBroadcast(intent);
        // The 500 ms idle lets receivers and the work they post run before the caller asserts.
        AppRun.idle(500);
    }

    private static Intent wifi(NetworkInfo.State state) {
        // A Wi-Fi NetworkInfo with subtype 0 and available true; only its state differs between
        // calls, and it travels in the network-state broadcast under EXTRA_NETWORK_INFO.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
    }

    private static void assertLockBack(AppRun run) {
        // The lock counts as back only when the next started activity is LockActivity and the
        // manager reports it active again.
        assertEquals(LockActivity.class.getName(), shadowOf(run.app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LockScreenManager.getInstance().isLockActive());
    }

    @Test
    public void aHiddenLockStepsBehindAndComesBackOnPlugInOrWifiConnected() throws Exception {
        AppRun run = new AppRun();
        LockActivity lock = screenOff(run);
        // Unplugging moves the lock's task back and marks it inactive; plugging in restarts it,
        // and a Wi-Fi disconnect and connect do the same below.
        broadcast(run, new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertTrue(shadowOf(lock).isTaskMovedToBack());
        assertFalse(LockScreenManager.getInstance().isLockActive());
        broadcast(run, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertLockBack(run);

        broadcast(run, wifi(NetworkInfo.State.DISCONNECTED));
        assertFalse(LockScreenManager.getInstance().isLockActive());
        broadcast(run, wifi(NetworkInfo.State.CONNECTED));
        assertLockBack(run);
    }

    private static int lockAdRequests(AppRun run) {
        int requests = 0;
        for (String event : run.events()) {
            // An event counts as one lock ad request only when it holds "_load_", "_start" and
            // "placement_id=news_lock" together; a load start for any other placement is not
            // counted.
            requests += event.contains("_load_") && event.contains("_start") && event.contains("placement_id=news_lock") ? 1 : 0;
        }
        return requests;
    }

    @Test
    public void aTapOnTheVideoTabLeavesTheAdTabInUse() throws Exception {
        AppRun run = new AppRun();
        LockActivity lock = screenOff(run);
        // The pager holds the ad page alone: the tap leaves the pager, and so the tab, on it.
        lock.findViewById(R.id.ivVideo).performClick();
        // tabIndex 0 is the ad tab.
        assertEquals(0, LockScreenManager.getInstance().adView.tabIndex);
        int requests = lockAdRequests(run);
        broadcast(run, wifi(NetworkInfo.State.CONNECTED));
        // Only an increase is asserted, so one or more new lock ad requests after Wi-Fi connects
        // pass.
        assertTrue(lockAdRequests(run) > requests);
    }

    @Test
    public void theLockOffersToTurnItselfOff() throws Exception {
        AppRun run = new AppRun();
        LockActivity lock = screenOff(run);
        lock.findViewById(R.id.ivLockOff).performClick();
        // Answering No leaves Smart lock on; the second time, Yes both closes the dialog and turns
        // Smart lock off.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNo).performClick();
        assertTrue(AppComponents.getInstance().isSmartLockEnabled());

        lock.findViewById(R.id.ivLockOff).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tvYes).performClick();
        assertFalse(tip.isShowing());
        assertFalse(AppComponents.getInstance().isSmartLockEnabled());
        // Unlocked, the next screen off opens no lock.
        lock.findViewById(R.id.tvUnlock).performClick();
        broadcast(run, new Intent(Intent.ACTION_SCREEN_OFF));
        // null means no activity was started since the queue was cleared in screenOff.
        assertNull(shadowOf(run.app).getNextStartedActivity());
    }

    private static int top(LockActivity lock, int id) {
        int[] at = new int[2];
        // getLocationOnScreen fills x then y, so at[1] is the view's top in screen pixels.
        lock.findViewById(id).getLocationOnScreen(at);
        return at[1];
    }

    private static int bottom(LockActivity lock, int id) {
        return top(lock, id) + lock.findViewById(id).getHeight();
    }

    @Test
    public void eachPartOfTheLockKeepsItsOwnSpace() throws Exception {
        AppRun run = new AppRun();
        final LockActivity lock = screenOff(run);
        // Waits for the ad title to be inflated; the idle of 0 then runs posted work, including
        // the layout pass, before positions are read.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lock.findViewById(R.id.ad_title_text) != null;
            }
        });
        AppRun.idle(0);
        // The parts must stack top to bottom without overlap, battery, ad container, entries,
        // unlock; with <=, touching edges still pass.
        assertTrue(bottom(lock, R.id.tvBattery) <= top(lock, R.id.rlAdContain));
        assertTrue(bottom(lock, R.id.rlAdContain) <= top(lock, R.id.llEntries));
        assertTrue(bottom(lock, R.id.llEntries) <= top(lock, R.id.tvUnlock));
        for (int id : new int[] {R.id.tvGirls, R.id.tvNews, R.id.tvClean, R.id.tvVideoAd}) {
            TextView entry = (TextView) lock.findViewById(id);
            Rect shown = new Rect();
            // Each entry's visible rectangle must be as wide as the view, so no parent clips it,
            // and its text must fit on one line.
            assertTrue(entry.getGlobalVisibleRect(shown) && shown.width() == entry.getWidth());
            assertEquals(1, entry.getLineCount());
        }
    }
}
