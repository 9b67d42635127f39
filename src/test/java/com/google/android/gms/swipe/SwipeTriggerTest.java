/*
 * Checks when the corner handles and the floating dot appear, and how they open the panel. front
 * records a MOVE_TO_FOREGROUND usage event one second in the past, then runs one second of fake
 * time so any check of the app in front due in that span can see it. The first test registers a
 * home activity so the launcher counts as the desktop, then walks through the three layout modes.
 * The others cover an app already in front at start, handle narrowing and panel opening, and the
 * dot's docking and tap.
 */
package com.google.android.gms.swipe;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lorratec.common.CommonSdk;
import com.google.android.gms.swipe.c.SwipeLayoutMode;
import com.google.android.gms.swipe.view.FloatingButton;
import com.google.android.gms.swipe.view.SwipeEdgeView;
import com.google.android.gms.swipe.view.SwipeView;
import com.google.android.gms.swipe.view.ToolPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.google.android.gms.swipe.SwipeTestSupport.idle;
import static com.google.android.gms.swipe.SwipeTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: the corner handles and the floating dot show and hide per config, mode and app in front,
 * and open the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeTriggerTest {

    private void front(SwipeTestSupport swipe, String packageName) {
        UsageStatsManager usage = (UsageStatsManager) swipe.app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(packageName, System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        idle(1000);
    }

    @Test
    public void triggersFollowTheModeAndTheAppInFront() throws Exception {
        SwipeTestSupport swipe = new SwipeTestSupport();
        // MAIN plus HOME and DEFAULT makes this activity resolve as the home screen, which the
        // desktop-only mode treats as the desktop.
        ComponentName home = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        shadowOf(swipe.app.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(swipe.app.getPackageManager()).addIntentFilterForActivity(home, filter);
        swipe.init("http://127.0.0.1:1/v1/config?");

        // desktop only
        front(swipe, "com.example.launcher");
        // Under the default mode, handles show with the launcher in front and disappear for any
        // other app.
        assertEquals(2, swipe.windows(SwipeEdgeView.class).size());
        front(swipe, "com.example.game");
        assertEquals(0, swipe.windows(SwipeEdgeView.class).size());

        // desktop and apps that are not fullscreen
        SwipeSettings.setStyle(SwipeLayoutMode.DesktopAndNonFullscreenTarget.getValue());
        swipe.deliver();
        assertEquals(2, swipe.windows(SwipeEdgeView.class).size());
        // Full-screen state is fed through the first ToolPanel window. FULLSCREEN hides both
        // handles, and 0 brings them back.
        ToolPanel fullscreenWatch = swipe.windows(ToolPanel.class).get(0);
        fullscreenWatch.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(0, swipe.windows(SwipeEdgeView.class).size());
        fullscreenWatch.dispatchSystemUiVisibilityChanged(0);
        assertEquals(2, swipe.windows(SwipeEdgeView.class).size());

        // all apps but the exceptions
        SwipeSettings.setStyle(SwipeLayoutMode.DesktopAndAllAppsTarget.getValue());
        // In all-apps mode the favorite list acts as the exceptions. The game is still in front
        // after delivery, so no handles show until mail comes forward.
        SwipeSettings.setFavoriteApps(Collections.singletonList("com.example.game"));
        swipe.deliver();
        assertEquals(0, swipe.windows(SwipeEdgeView.class).size());
        front(swipe, "com.example.mail");
        assertEquals(2, swipe.windows(SwipeEdgeView.class).size());
        front(swipe, "com.example.game");
        assertEquals(0, swipe.windows(SwipeEdgeView.class).size());
    }

    @Test
    public void anAppInFrontBeforeTheStartHidesTheHandles() throws Exception {
        SwipeTestSupport swipe = new SwipeTestSupport();
        UsageStatsManager usage = (UsageStatsManager) swipe.app.getSystemService(Context.USAGE_STATS_SERVICE);
        // The foreground event is recorded before CommonSdk.init and the swipe init, so the
        // handles must stay hidden from the start.
        shadowOf(usage).addEvent("com.example.game", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // As SdkBootstrap starts the common module before the swipe part.
        CommonSdk.init(swipe.app);
        swipe.init("http://127.0.0.1:1/v1/config?");
        idle(1000);
        assertEquals(0, swipe.windows(SwipeEdgeView.class).size());
    }

    @Test
    public void aSwipeOnACornerOpensThePanelOnItsSideAndATapNarrowsTheHandle() throws Exception {
        SwipeTestSupport swipe = new SwipeTestSupport();
        swipe.init("http://127.0.0.1:1/v1/config?");
        SwipeEdgeView left = swipe.windows(SwipeEdgeView.class).get(0);
        // The order of windows is not fixed, so side() picks out the left-hand handle.
        if (SwipeStartTest.side(left) != android.view.Gravity.LEFT) {
            left = swipe.windows(SwipeEdgeView.class).get(1);
        }

        // A tap with no move narrows the handle to 10 px at once, and it returns to 32 px within
        // two seconds.
        touch(left, MotionEvent.ACTION_DOWN, 5, 5);
        touch(left, MotionEvent.ACTION_UP, 5, 5);
        idle(0);
        assertEquals(10, left.getChildAt(0).getLayoutParams().width);
        idle(2000);
        assertEquals(32, left.getChildAt(0).getLayoutParams().width);

        touch(left, MotionEvent.ACTION_DOWN, 5, 5);
        // A drag 100 px right and 100 px up opens the panel on the left, logged as side=0. The
        // handles are removed while the panel is open.
        touch(left, MotionEvent.ACTION_MOVE, 105, -95);
        touch(left, MotionEvent.ACTION_UP, 105, -95);
        idle(600);
        assertTrue(swipe.events.contains("sw_corner_swipe{side=0}"));
        assertEquals(1, swipe.windows(SwipeView.class).size());
        assertEquals(0, swipe.windows(SwipeEdgeView.class).size());
    }

    @Test
    public void theDotDocksWhereItIsDroppedAndATapOpensThePanelOnThatSide() throws Exception {
        SwipeTestSupport swipe = new SwipeTestSupport();
        swipe.init("http://127.0.0.1:1/v1/config?");
        SwipeSettings.setEdgeEnabled(true);
        SwipeSettings.setHandleEnabled(false);
        swipe.deliver();
        FloatingButton dot = swipe.windows(FloatingButton.class).get(0);
        int width = swipe.app.getResources().getDisplayMetrics().widthPixels;
        // The dot starts docked on the right, with x equal to the screen width minus 48.
        assertEquals(width - 48, ((WindowManager.LayoutParams) dot.getLayoutParams()).x);

        // A drop near the left edge docks the dot at x 0 and saves floating_left=true in the
        // swipe_status preferences.
        touch(dot, MotionEvent.ACTION_DOWN, 300, 200);
        touch(dot, MotionEvent.ACTION_MOVE, 20, 150);
        touch(dot, MotionEvent.ACTION_UP, 20, 150);
        assertEquals(0, ((WindowManager.LayoutParams) dot.getLayoutParams()).x);
        assertTrue(swipe.app.getSharedPreferences("swipe_status", Context.MODE_PRIVATE).getBoolean("floating_left", false));

        // Tapping the docked dot logs side=0, opens the panel and removes the dot.
        touch(dot, MotionEvent.ACTION_DOWN, 20, 150);
        touch(dot, MotionEvent.ACTION_UP, 20, 150);
        idle(600);
        assertTrue(swipe.events.contains("sw_floating_click{side=0}"));
        assertEquals(1, swipe.windows(SwipeView.class).size());
        assertEquals(0, swipe.windows(FloatingButton.class).size());
    }
}
