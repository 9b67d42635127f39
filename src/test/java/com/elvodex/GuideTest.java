/*
 * Drives the guide screen and checks its scripted demo, the Skip and Replay buttons, and how its
 * feature checkboxes follow switches changed in the advanced settings. Each test builds an AppRun,
 * launches or follows activities through it, and lets time pass with AppRun.idle between checks.
 * Views are read by id through the visibility and hint helpers. The timed checks depend on the
 * @Before frame pacing, so hint text and visibility are read at moments that fall inside known
 * steps of the demo. Logged event names are read back from run.events().
 */
package com.elvodex;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvodex.guide.GuidePrefs;
import com.elvodex.ui.AdvancedSettingActivity;
import com.elvodex.ui.GuideActivity;
import com.elvodex.ui.MainActivity;
import com.elvodex.ui.SettingActivity;
import com.lorratec.callend.api.CallEndManager;
import com.lorratec.lock.core.AppComponents;
import com.smart.swipe.whitedot.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * Frames come every 16 ms of the test clock, so the demo takes its real time.
     */
    @Before
    public void realFrames() {
        // Pausing the Choreographer makes frames follow the clock that AppRun.idle moves instead
        // of firing at once; with a 16 ms delay, each 1000 ms of idle delivers about 62 frames.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /**
     * Returns VISIBLE, INVISIBLE or GONE for the view with that id; an id missing from the layout
     * makes findViewById return null and this throws NullPointerException.
     */
    private static int visibility(GuideActivity guide, int id) {
        return guide.findViewById(id).getVisibility();
    }

    /**
     * Reads the hint as a plain string so it can be compared with the getString value of each
     * step's resource.
     */
    private static String hint(GuideActivity guide) {
        return ((TextView) guide.findViewById(R.id.swipe_guide_hint)).getText().toString();
    }

    @Test
    public void demoPlaysInOrderToTheEndState() throws Exception {
        GuideActivity guide = new AppRun().launch(GuideActivity.class);
        // Skip starts INVISIBLE rather than GONE, so it keeps its place in the layout before the
        // first step shows it.
        assertEquals(View.INVISIBLE, visibility(guide, R.id.swipe_guide_skip));
        // Waits add up from launch: the checks land at 1500, 5500, 9500 and 19500 ms, each inside
        // a different step of the script.
        AppRun.idle(1500);
        // The first step shows Skip; the script then moves on one step at a time.
        assertEquals(View.VISIBLE, visibility(guide, R.id.swipe_guide_skip));
        assertEquals(guide.getString(R.string.swipe_guide_intro), hint(guide));
        AppRun.idle(4000);
        assertEquals(guide.getString(R.string.swipe_guide_swipe), hint(guide));
        assertEquals(View.VISIBLE, visibility(guide, R.id.swipe_guide_swipe_left_corner));
        AppRun.idle(4000);
        assertEquals(guide.getString(R.string.swipe_guide_edit), hint(guide));
        AppRun.idle(10000);
        assertEquals(guide.getString(R.string.swipe_guide_end), hint(guide));
        assertEquals(View.INVISIBLE, visibility(guide, R.id.swipe_guide_skip));
        // At the end state the title, Replay, Start and the checkbox area must be both VISIBLE and
        // faded fully in, alpha 1 within 0.01.
        for (int id : new int[] {R.id.swipe_guide_title, R.id.swipe_guide_btn_replay, R.id.swipe_guide_btn_start, R.id.swipe_sdks}) {
            assertEquals(View.VISIBLE, visibility(guide, id));
            assertEquals(1f, guide.findViewById(id).getAlpha(), 0.01f);
        }
        // The swipe illustration ends scaled to zero on X, so it no longer shows even though its
        // visibility is not checked here.
        assertEquals(0f, guide.findViewById(R.id.swipe_guide_swipe).getScaleX(), 0.01f);
    }

    @Test
    public void skipJumpsToTheEndAndReplayRestarts() throws Exception {
        AppRun run = new AppRun();
        GuideActivity guide = run.launch(GuideActivity.class);
        // Skip is pressed 5000 ms in, mid-demo, so it must work from a step other than the first.
        AppRun.idle(5000);
        guide.findViewById(R.id.swipe_guide_skip).performClick();
        // The end hint is set at once by the click, with no idle in between.
        assertEquals(guide.getString(R.string.swipe_guide_end), hint(guide));
        assertEquals(View.VISIBLE, visibility(guide, R.id.swipe_sdks));
        assertEquals(View.INVISIBLE, visibility(guide, R.id.swipe_guide_swipe));
        // Twenty more seconds change nothing, so no step still pending from before the skip
        // rewrites the hint.
        AppRun.idle(20000);
        assertEquals(guide.getString(R.string.swipe_guide_end), hint(guide));

        guide.findViewById(R.id.swipe_guide_btn_replay).performClick();
        // Replay hides the checkbox area immediately (GONE), and 6000 ms later the replayed demo
        // has reached the swipe step.
        assertEquals(View.GONE, visibility(guide, R.id.swipe_sdks));
        AppRun.idle(6000);
        assertEquals(guide.getString(R.string.swipe_guide_swipe), hint(guide));
        // containsAll ignores order and extra events, so only the presence of the three names is
        // checked.
        assertTrue(run.events().containsAll(Arrays.asList("sw_guide_start", "sw_guide_skip_click", "sw_guide_replay_click")));
    }

    /**
     * The guide left unfinished, the user turns Smart lock and Call end off in the advanced
     * settings; back in the guide their boxes are hidden, and Start leaves them off while the shown
     * boxes store their ticks.
     */
    @Test
    public void checkboxesFollowTheFeaturesAndStartSavesTheShownChoices() throws Exception {
        AppRun run = new AppRun();
        run.launch(MainActivity.class);
        // While the guide is unfinished, launching MainActivity forwards to GuideActivity.
        assertTrue(run.next() instanceof GuideActivity);
        run.launch(SettingActivity.class).findViewById(R.id.swipe_setting_advanced_setting).performClick();
        AdvancedSettingActivity advanced = (AdvancedSettingActivity) run.next();
        // Each click toggles a switch that starts on; the assertions after Start show both
        // features ended off.
        advanced.findViewById(R.id.swipe_sdk_smart_lock_switch).performClick();
        advanced.findViewById(R.id.swipe_sdk_call_end_switch).performClick();

        // A second MainActivity launch still forwards to the guide because the guide was skipped
        // but never finished with Start.
        run.launch(MainActivity.class);
        GuideActivity guide = (GuideActivity) run.next();
        guide.findViewById(R.id.swipe_guide_skip).performClick();
        assertEquals(View.VISIBLE, visibility(guide, R.id.swipe_check_auto_clean));
        assertEquals(View.GONE, visibility(guide, R.id.swipe_check_smart_lock));
        assertEquals(View.VISIBLE, visibility(guide, R.id.swipe_check_wifi_optimize));
        assertEquals(View.GONE, visibility(guide, R.id.swipe_check_call_end_optimize));

        ((CheckBox) guide.findViewById(R.id.swipe_check_auto_clean)).setChecked(false);
        // Start opens SettingActivity, finishes the guide and marks it guided; auto clean follows
        // the unticked box, Wi-Fi optimize the ticked one, and the two hidden boxes leave their
        // features off.
        guide.findViewById(R.id.swipe_guide_btn_start).performClick();
        assertTrue(run.next() instanceof SettingActivity);
        assertTrue(guide.isFinishing());
        assertTrue(GuidePrefs.isGuided(run.app));
        assertFalse(AppComponents.getInstance().isAutoCleanEnabled());
        assertFalse(AppComponents.getInstance().isSmartLockEnabled());
        assertTrue(AppComponents.getInstance().isWifiOptimizeEnabled());
        assertFalse(CallEndManager.getInstance().isUsingCallEnd());
        // The auto-clean click event carries "/0" after its box was unticked.
        assertTrue(run.events().containsAll(Arrays.asList("sw_guide_auto_clean_click/0", "sw_guide_start_click")));
    }
}
