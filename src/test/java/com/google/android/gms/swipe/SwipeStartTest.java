/*
 * Checks that SwipeSettings.init queues a start of the Swipe service with the INIT action. Once
 * the queued intents are delivered, the service saves the init values, turns swipe on and shows
 * one corner handle on each side with no floating button. The second test sends setting changes in
 * batches, delivering after each batch, then checks the overlays and the saved SwipeConfig. side
 * and saved are package-visible and are also used by other test classes.
 */
package com.google.android.gms.swipe;

import android.view.Gravity;
import android.view.WindowManager;

import com.google.android.gms.swipe.c.ActiveArea;
import com.google.android.gms.swipe.c.SwipeConfig;
import com.google.android.gms.swipe.c.SwipeLayoutMode;
import com.google.android.gms.swipe.view.FloatingButton;
import com.google.android.gms.swipe.view.SwipeEdgeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import j.a.b.ObjectStore;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 and 2: SwipeSettings.init starts the service, and each setting goes through it.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeStartTest {

    /**
     * Masking with HORIZONTAL_GRAVITY_MASK drops the vertical bits. A handle at the bottom-right
     * therefore gives Gravity.RIGHT.
     */
    static int side(SwipeEdgeView view) {
        return ((WindowManager.LayoutParams) view.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    /**
     * Reads the SwipeConfig persisted in store "swipe" under key "config", as the service wrote
     * it.
     */
    static SwipeConfig saved(SwipeTestSupport swipe) {
        return ObjectStore.load(swipe.app, "swipe", "config", SwipeConfig.class);
    }

    @Test
    public void initStartsTheServiceWhichSavesAndBroadcastsTheConfigAndShowsTheCorners() throws Exception {
        SwipeTestSupport swipe = new SwipeTestSupport();
        SwipeSettings.init(swipe.app, new SwipeSettings.SwipeInitConfig.SwipeInitConfigBuilder().setAppKey("http://127.0.0.1:1/v1/config?").setAppSecret("pub").setImageLoader(true).build());
        // peek leaves the intent queued, so deliver can still hand it to the service.
        assertEquals("com.google.android.gms.swipe.INIT", shadowOf(swipe.app).peekNextStartedService().getAction());
        swipe.deliver();

        assertEquals("http://127.0.0.1:1/v1/config?", saved(swipe).getAppKey());
        assertEquals("pub", saved(swipe).getAppSecret());
        assertTrue(SwipeSettings.isEnabled());
        List<SwipeEdgeView> corners = swipe.windows(SwipeEdgeView.class);
        assertEquals(2, corners.size());
        assertTrue(side(corners.get(0)) != side(corners.get(1)));
        // SDK 35 with target 25: SwipeTools' window type for overlays after SDK 23
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, ((WindowManager.LayoutParams) corners.get(0).getLayoutParams()).type);
        assertTrue(swipe.windows(FloatingButton.class).isEmpty());
    }

    @Test
    public void eachSettingGoesThroughTheServiceIsSavedAndTheTriggersFollow() throws Exception {
        SwipeTestSupport swipe = new SwipeTestSupport();
        swipe.init("http://127.0.0.1:1/v1/config?");

        // Nothing changes until deliver runs the queued intents. With edge on and handle off, the
        // result is one floating button and no corner views.
        SwipeSettings.setEdgeEnabled(true);
        SwipeSettings.setHandleEnabled(false);
        swipe.deliver();
        assertEquals(1, swipe.windows(FloatingButton.class).size());
        assertTrue(swipe.windows(SwipeEdgeView.class).isEmpty());

        SwipeSettings.setHandleEnabled(true);
        SwipeSettings.setEdgeEnabled(false);
        SwipeSettings.setMode(ActiveArea.BottomRightArea.getValue());
        // 2.0 is above the largest scale, so 1.2 is what gets saved. The handle width then works
        // out as 32 × 1.2 = 38.4, shown as 38 px.
        SwipeSettings.setScale(2.0);
        swipe.deliver();
        List<SwipeEdgeView> corners = swipe.windows(SwipeEdgeView.class);
        // BottomRightArea leaves only the right-hand handle.
        assertEquals(1, corners.size());
        assertEquals(Gravity.RIGHT, side(corners.get(0)));
        // the 32 px handle at the largest scale, 1.2
        assertEquals(38, corners.get(0).getChildAt(0).getLayoutParams().width);
        assertTrue(swipe.windows(FloatingButton.class).isEmpty());

        SwipeSettings.setStyle(SwipeLayoutMode.DesktopAndNonFullscreenTarget.getValue());
        SwipeSettings.setFavoriteApps(Collections.singletonList("com.example.game"));
        // Turning swipe off removes every handle. The style and favorite apps sent in the same
        // batch are still saved.
        SwipeSettings.setEnabled(false);
        swipe.deliver();
        assertTrue(swipe.windows(SwipeEdgeView.class).isEmpty());

        SwipeConfig saved = saved(swipe);
        assertFalse(saved.isEnabled());
        assertEquals(1.2, saved.getScale(), 1e-9);
        assertEquals(ActiveArea.BottomRightArea.getValue(), saved.getArea());
        assertEquals(SwipeLayoutMode.DesktopAndNonFullscreenTarget.getValue(), saved.getMode());
        assertEquals(Arrays.asList("com.example.game"), saved.getFavoriteApps());
    }
}
