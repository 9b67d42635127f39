/*
 * Checks that a tap on a tool in the swipe panel reaches the tool rather than the panel's ad, on
 * two screen configurations. The shared method waits for the ad config, has AppRun deliver the
 * swipe part, and drags from each right-edge handle among the window manager's views to open the
 * panel. It waits for the ad title, taps the rotation tool's icon at its centre, then reads the
 * accelerometer-rotation system setting and checks that no ad_click was logged. sideways and small
 * run the same steps under different Robolectric qualifiers.
 */
package com.elvodex;

import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.swipe.util.ViewUtils;
import com.google.android.gms.swipe.view.SwipeEdgeView;
import com.google.android.gms.swipe.view.SwipeItemView;
import com.google.android.gms.swipe.view.SwipeView;
import com.smart.swipe.whitedot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * On a short screen the panel's ad sits above the fan: a tap on a tool reaches the pager, not the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipePanelAdTest {

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now and metaState is 0; each call obtains a new event.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Opens the panel by the right corner, waits for its ad, then taps the rotation tool's icon.
     */
    private static void rotationToolTurnsTheSettingWithTheAdShown() throws Exception {
        AppRun run = new AppRun();
        run.waitForAdConfig();
        run.deliverSwipe();
        ShadowWindowManagerImpl windows = Shadow.extract(run.app.getSystemService(Context.WINDOW_SERVICE));
        for (View handle : windows.getViews()) {
            // Masking with Gravity.RIGHT and comparing the whole result requires all of RIGHT's
            // bits, so only right-side handles are dragged.
            if (handle instanceof SwipeEdgeView && (((WindowManager.LayoutParams) handle.getLayoutParams()).gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                touch(handle, MotionEvent.ACTION_DOWN, 5, 5);
                // The drag runs from (5, 5) to (-95, -95) in the handle's coordinates, 100 px up
                // and left, toward the inside of the screen.
                touch(handle, MotionEvent.ACTION_MOVE, -95, -95);
                touch(handle, MotionEvent.ACTION_UP, -95, -95);
                AppRun.idle(600);
            }
        }
        List<View> shown = windows.getViews();
        // The panel is taken as the last view added to the window manager, the one the drag
        // opened.
        final SwipeView panel = (SwipeView) shown.get(shown.size() - 1);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return panel.findViewById(R.id.swipe_ad_title_text) != null;
            }
        });
        AppRun.idle(600);

        ViewGroup tools = (ViewGroup) ((ViewGroup) panel.findViewById(R.id.swipe_pager)).getChildAt(0);
        View rotation = null;
        for (int i = 0; i < tools.getChildCount(); i++) {
            SwipeItemView item = (SwipeItemView) tools.getChildAt(i);
            rotation = item.getAppInfo().getKey().equals("tool://rotation_status") ? item.getChildAt(0) : rotation;
        }
        assertNotNull(rotation);
        // relativeOffset gives the icon's position inside the panel, so adding half its size gives
        // its centre in the panel's coordinates; an icon at (40, 300) sized 48x48 is tapped at
        // (64, 324).
        Point at = ViewUtils.relativeOffset(panel, rotation);
        touch(panel, MotionEvent.ACTION_DOWN, at.x + rotation.getWidth() / 2f, at.y + rotation.getHeight() / 2f);
        touch(panel, MotionEvent.ACTION_UP, at.x + rotation.getWidth() / 2f, at.y + rotation.getHeight() / 2f);
        AppRun.idle(600);
        // 1 means auto rotation is on; 0 is read back when the setting is absent.
        assertEquals(1, Settings.System.getInt(run.app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
        assertFalse(run.events().toString().contains("ad_click"));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void sideways() throws Exception {
        rotationToolTurnsTheSettingWithTheAdShown();
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void small() throws Exception {
        rotationToolTurnsTheSettingWithTheAdShown();
    }
}
