/*
 * Exercises the settings screen: the tips shown when Swipe is switched off, how the switch follows
 * a change made while the screen was away, the rows that open other screens, the rating dialog and
 * the usage-access prompt. Tests drive SettingActivity through AppRun or an ActivityController,
 * set and read state through SwipeSettings, GuidePrefs and the shadow AppOpsManager, and find
 * dialogs with ShadowDialog.getLatestDialog.
 */
package com.elvodex;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elvodex.guide.GuidePrefs;
import com.elvodex.ui.AdvancedSettingActivity;
import com.elvodex.ui.FeedbackActivity;
import com.elvodex.ui.SettingActivity;
import com.elvodex.ui.SetupActivity;
import com.google.android.gms.swipe.SwipeSettings;
import com.google.android.gms.swipe.util.SwipeTools;
import com.smart.swipe.whitedot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static CompoundButton enableSwitch(SettingActivity setting) {
        return (CompoundButton) setting.findViewById(R.id.swipe_setting_enable_switch);
    }

    /**
     * Turns the switch off and answers the tip that shows (false: none shows).
     */
    private static boolean switchOffAndAnswer(SettingActivity setting, int button) {
        // getLatestDialog keeps returning the last dialog even after it closes, so only a
        // different instance from this one counts as a new tip.
        Dialog before = ShadowDialog.getLatestDialog();
        enableSwitch(setting).setChecked(false);
        // idle(0) runs work already posted to the main looper, so a tip shown by a posted step
        // exists before the check.
        AppRun.idle(0);
        Dialog tip = ShadowDialog.getLatestDialog();
        if (tip == null || tip == before) {
            return false;
        }
        tip.findViewById(button).performClick();
        AppRun.idle(0);
        return true;
    }

    private static void setUsageAccess(Context context, int mode) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the GET_USAGE_STATS app op for this package's uid on the shadow AppOpsManager,
        // which decides whether the app sees usage access as granted.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, context.getApplicationInfo().uid, context.getPackageName(), mode);
    }

    @Test
    public void disableTipsShowOnceAndTheirAnswersDecide() throws Exception {
        AppRun run = new AppRun();
        SettingActivity setting = run.launch(SettingActivity.class);
        // A fresh AppRun starts with Swipe on.
        assertTrue(enableSwitch(setting).isChecked());
        // Corner in use: OK moves to the floating dot and keeps Swipe on.
        assertTrue(switchOffAndAnswer(setting, R.id.swipe_btn_positive));
        // After OK the edge stays on, the handle is off and the switch is checked again.
        assertTrue(SwipeSettings.isEnabled() && SwipeSettings.isEdgeEnabled() && !SwipeSettings.isHandleEnabled());
        assertTrue(enableSwitch(setting).isChecked());
        // Floating in use: Cancel keeps it on.
        assertTrue(switchOffAndAnswer(setting, R.id.swipe_btn_negative));
        assertTrue(SwipeSettings.isEnabled());
        assertTrue(enableSwitch(setting).isChecked());
        // Each tip shows once: now the switch turns Swipe off at once.
        assertFalse(switchOffAndAnswer(setting, R.id.swipe_btn_positive));
        assertFalse(SwipeSettings.isEnabled());

        // The other two answers: the corner tip's Cancel and the floating tip's OK turn it off.
        SwipeSettings.setEnabled(true);
        // Each of the two setups resets SwipeSettings and one GuidePrefs flag, then re-checks the
        // switch, so the next switch-off starts from a known state.
        SwipeSettings.setHandleEnabled(true);
        GuidePrefs.setCornerOverlayShown(run.app, true);
        enableSwitch(setting).setChecked(true);
        assertTrue(switchOffAndAnswer(setting, R.id.swipe_btn_negative));
        assertFalse(SwipeSettings.isEnabled());
        assertFalse(enableSwitch(setting).isChecked());
        SwipeSettings.setEnabled(true);
        SwipeSettings.setHandleEnabled(false);
        GuidePrefs.setFloatingOverlayShown(run.app, true);
        enableSwitch(setting).setChecked(true);
        assertTrue(switchOffAndAnswer(setting, R.id.swipe_btn_positive));
        assertFalse(SwipeSettings.isEnabled());
        // Events are matched as substrings of the joined list, so a name logged with a suffix
        // still matches.
        assertTrue(run.events().toString().contains("sw_first_corner_ok_click"));
        assertTrue(run.events().toString().contains("sw_first_floating_disable_click"));
    }

    @Test
    public void aSwitchBroughtInLineOnReturnNeitherLogsNorAsks() throws Exception {
        AppRun run = new AppRun();
        // A controller is used instead of AppRun.launch so the screen can be paused, stopped and
        // later brought back step by step.
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        screen.pause().stop();
        // Swipe turned off elsewhere (the swipe part's own setting screen) while this one is away.
        SwipeSettings.setEnabled(false);
        Dialog before = ShadowDialog.getLatestDialog();
        // restart, start, resume replay the return path; the switch must follow SwipeSettings with
        // no tip and no sw_enable event.
        screen.restart().start().resume();
        AppRun.idle(0);
        assertFalse(enableSwitch(screen.get()).isChecked());
        // The same instance means no new dialog was shown.
        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertFalse(SwipeSettings.isEnabled());
        assertFalse(run.events().toString().contains("sw_enable"));
    }

    @Test
    public void rowsOpenTheirScreensAndTheRatingDialogRates() throws Exception {
        AppRun run = new AppRun();
        // The swipe panel's "Swipe settings" tool opens this screen.
        assertEquals(SettingActivity.class.getName(), SwipeTools.getDefaultTools(run.app).get(0).getIntent().getComponent().getClassName());
        assertEquals(View.GONE, run.launch(SettingActivity.class).findViewById(R.id.swipe_setting_setup).getVisibility());
        // Build.BRAND is a static field, set by reflection; with this brand the setup row turns
        // VISIBLE, while on the screen launched before it was GONE.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "xiaomi");
        SettingActivity setting = run.launch(SettingActivity.class);
        View setup = setting.findViewById(R.id.swipe_setting_setup);
        assertEquals(View.VISIBLE, setup.getVisibility());
        setup.performClick();
        assertTrue(run.next() instanceof SetupActivity);
        setting.findViewById(R.id.swipe_setting_advanced_setting).performClick();
        assertTrue(run.next() instanceof AdvancedSettingActivity);
        setting.findViewById(R.id.swipe_setting_feedback).performClick();
        assertTrue(run.next() instanceof FeedbackActivity);

        setting.findViewById(R.id.swipe_setting_like_swipe).performClick();
        AppRun.idle(0);
        Dialog like = ShadowDialog.getLatestDialog();
        assertTrue(like.isShowing());
        like.findViewById(R.id.swipe_btn_positive).performClick();
        assertFalse(like.isShowing());
        // The positive answer starts an activity whose data is the market details URI for this
        // package, and logs the rate event.
        Intent rate = shadowOf(run.app).getNextStartedActivity();
        assertEquals("market://details?id=com.smart.swipe.whitedot", rate.getDataString());
        assertTrue(run.events().contains("sw_like_dialog_click/rate"));
    }

    @Test
    public void usageAccessPromptPollsUntilGranted() throws Exception {
        AppRun run = new AppRun();
        // MODE_IGNORED makes access look denied, so the prompt shows as soon as the screen opens.
        setUsageAccess(run.app, AppOpsManager.MODE_IGNORED);
        SettingActivity setting = run.launch(SettingActivity.class);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.swipe_usage_stats_btn_enable).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(run.app).getNextStartedActivity().getAction());
        // Two seconds of polling while access is denied must log no grant.
        AppRun.idle(2000);
        assertFalse(run.events().contains("sw_usage_stats_granted"));

        setUsageAccess(run.app, AppOpsManager.MODE_ALLOWED);
        AppRun.idle(2000);
        // Exact matches are counted so the grant is shown to be logged once, not once per poll
        // after access is allowed.
        int granted = 0;
        for (String event : run.events()) {
            granted += event.equals("sw_usage_stats_granted") ? 1 : 0;
        }
        assertEquals(1, granted);

        // With access there is no prompt.
        Dialog last = ShadowDialog.getLatestDialog();
        run.launch(SettingActivity.class);
        // The same instance means the second launch showed no new dialog.
        assertTrue(ShadowDialog.getLatestDialog() == last);
    }
}
