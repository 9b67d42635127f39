/*
 * Checks the panel opened from a corner handle: its three pages, the ad slot, paging by drag,
 * flick and indicator tap, and each way it closes. The first test installs twelve launcher apps
 * and adds usage stats for three of them. It starts the ad loader against the local server and
 * waits for its config event before starting the swipe part, so the ad slot can fill. Waits poll
 * with a 10 ms sleep and a main-looper idle, for up to 500 rounds (about five seconds), because
 * network work completes off the main thread. The second test needs no server and checks that only
 * the completing step of each closing action removes the panel.
 */
package com.google.android.gms.swipe;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.swipe.util.ViewUtils;
import com.google.android.gms.swipe.view.SwipeEdgeView;
import com.google.android.gms.swipe.view.SwipeIndicator;
import com.google.android.gms.swipe.view.SwipePager;
import com.google.android.gms.swipe.view.SwipeView;
import com.lorratec.ad.AdLoader2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.LocalServer;

import static com.google.android.gms.swipe.SwipeTestSupport.idle;
import static com.google.android.gms.swipe.SwipeTestSupport.keys;
import static com.google.android.gms.swipe.SwipeTestSupport.page;
import static com.google.android.gms.swipe.SwipeTestSupport.showPage;
import static com.google.android.gms.swipe.SwipeTestSupport.tap;
import static com.google.android.gms.swipe.SwipeTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: a trigger opens the panel on its side with its three pages and the swipe ad; it pages by
 * drag, fling and indicator tap, and closes by the centre, back, home, screen-off and an outside
 * tap.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipePanelTest {

    @Test
    public void thePanelShowsItsThreePagesAndTheAdTurnsItsPagesAndClosesByTheCentre() throws Exception {
        String server = LocalServer.start(0);
        SwipeTestSupport swipe = new SwipeTestSupport();
        swipe.installApps(12);
        UsageStatsManager usage = (UsageStatsManager) swipe.app.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Apps 7, 3 and 9 were last used 7, 3 and 9 seconds ago. Pages 1 and 2 list them as app3,
        // app7, app9, so the most recently used comes first.
        for (int app : new int[]{7, 3, 9}) {
            shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName("com.example.app" + app).setFirstTimeStamp(now - 3600000).setLastTimeStamp(now - 1000)
                    .setLastTimeUsed(now - 1000 * app).build());
        }
        // the ad part as SdkBootstrap.initAd starts it, then the swipe part
        final List<String> adEvents = Collections.synchronizedList(new ArrayList<String>());
        AdLoader2.getInstance(swipe.app).init(new AdLoader2.Config.Builder().setConfigUrl(server + "/v1/config?").setPubId("pub-test")
                .setAdServer(server).setEventListener(new AdLoader2.EventListener() {
                    @Override
                    public void onEvent(String eventName, Map<String, Object> params) {
                        adEvents.add(eventName);
                    }
                }).build());
        // The wait ends as soon as the listener has recorded ad_sync_config_success, or after 500
        // rounds.
        for (int i = 0; i < 500 && !adEvents.contains("ad_sync_config_success"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        swipe.init(server + "/v1/config?");

        // false picks the right-hand handle, so the container opened from it is not aligned left.
        SwipeView panel = swipe.openPanel(false);
        assertFalse(ViewUtils.isAlignLeft(panel.findViewById(R.id.swipe_container)));
        assertEquals(Arrays.asList("tool://brightness", "tool://ringer_mode", "tool://music_volume", "tool://camera",
                "tool://rotation_status", "tool://flashlight", "tool://wifi", "tool://mobile_data", "tool://swipe_setting"), keys(page(panel, 0)));
        assertEquals(Arrays.asList("com.example.app3", "com.example.app7", "com.example.app9", "add://favorite"), keys(page(panel, 1)));
        assertEquals(Arrays.asList("com.example.app3", "com.example.app7", "com.example.app9"), keys(page(panel, 2)));

        ViewGroup ad = panel.findViewById(R.id.swipe_ad_container);
        // The polling loop ends when the ad container holds a child, meaning the ad view has been
        // attached.
        for (int i = 0; i < 500 && ad.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(((TextView) ad.findViewById(R.id.swipe_ad_title_text)).getText().toString().contains("admob-native-swipe"));
        // The ad container's top equals the top inset, which is positive here, so the ad sits
        // below that inset.
        assertTrue(ViewUtils.getTopInset(swipe.app) > 0);
        assertEquals(ViewUtils.getTopInset(swipe.app), ad.getTop());

        // a drag turns the pages with the finger and settles on the next one; a flick turns back
        SwipePager pager = panel.findViewById(R.id.swipe_pager);
        SwipeIndicator indicator = panel.findViewById(R.id.swipe_indicator);
        // The drag starts at (220,300). A move of 50 px left and 50 px down leaves the pager
        // part-way, between 0 and -90 degrees. The finger then goes on to (120,400) and lifts, and
        // after 400 ms of animation the pager, the indicator and an upright page 1 all agree.
        touch(panel, MotionEvent.ACTION_DOWN, 220, 300);
        touch(panel, MotionEvent.ACTION_MOVE, 170, 350);
        assertTrue(pager.getDegree() < 0 && pager.getDegree() > -90);
        touch(panel, MotionEvent.ACTION_MOVE, 120, 400);
        touch(panel, MotionEvent.ACTION_UP, 120, 400);
        idle(400);
        assertEquals(1, pager.getPage());
        assertEquals(1, indicator.getPage());
        assertEquals(0, page(panel, 1).getRotation(), 0.01);
        // A down and an up at opposite points with no moves in between is a quick reverse stroke,
        // and it turns back to page 0.
        touch(panel, MotionEvent.ACTION_DOWN, 120, 400);
        touch(panel, MotionEvent.ACTION_UP, 220, 300);
        idle(400);
        assertEquals(0, pager.getPage());
        // showPage taps the indicator label, and the pager and the indicator both move to page 2.
        showPage(panel, 2);
        assertEquals(2, pager.getPage());
        assertEquals(2, indicator.getPage());
        assertEquals(0, page(panel, 2).getRotation(), 0.01);

        // Tapping the centre view removes the panel window and brings back both corner handles.
        tap(panel, panel.findViewById(R.id.swipe_center));
        assertTrue(swipe.windows(SwipeView.class).isEmpty());
        assertEquals(2, swipe.windows(SwipeEdgeView.class).size());
    }

    @Test
    public void backHomeScreenOffAndATapOutsideTheDiscCloseIt() throws Exception {
        SwipeTestSupport swipe = new SwipeTestSupport();
        swipe.init("http://127.0.0.1:1/v1/config?");
        SwipeView panel = swipe.openPanel(true);
        // The key down alone leaves the panel open, and only the key up closes it.
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(600);
        assertEquals(1, swipe.windows(SwipeView.class).size());
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(600);
        assertTrue(swipe.windows(SwipeView.class).isEmpty());

        swipe.openPanel(true);
        // A close-system-dialogs broadcast with reason "recentapps" leaves the panel open, while
        // reason "homekey" closes it.
        swipe.app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        idle(600);
        assertEquals(1, swipe.windows(SwipeView.class).size());
        swipe.app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(600);
        assertTrue(swipe.windows(SwipeView.class).isEmpty());

        swipe.openPanel(true);
        swipe.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(600);
        assertTrue(swipe.windows(SwipeView.class).isEmpty());

        panel = swipe.openPanel(true);
        // A left-side panel is tapped 10 px from its right edge at y 100, which is outside the
        // disc. The panel closes and both handles return.
        tap(panel, panel.getWidth() - 10, 100);
        assertTrue(swipe.windows(SwipeView.class).isEmpty());
        assertEquals(2, swipe.windows(SwipeEdgeView.class).size());
    }
}
