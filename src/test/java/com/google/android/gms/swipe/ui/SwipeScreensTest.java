/*
 * Checks the three settings screens through Robolectric activity controllers. dialog idles the
 * main looper before fetching the latest dialog, so a dialog posted by a click or a switch change
 * is already showing. The first test covers usage access, the two tips shown on switching off, and
 * a resume after an outside change. The second picks a trigger, an area and a mode through
 * dialogs, delivering after each so the service applies it. The third checks the setup screen's
 * fallback to the app details page and closing by its title.
 */
package com.google.android.gms.swipe.ui;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.swipe.R;
import com.google.android.gms.swipe.SwipeSettings;
import com.google.android.gms.swipe.SwipeTestSupport;
import com.google.android.gms.swipe.c.ActiveArea;
import com.google.android.gms.swipe.c.SwipeLayoutMode;
import com.google.android.gms.swipe.view.FloatingButton;
import com.google.android.gms.swipe.view.SwipeEdgeView;
import com.google.android.gms.swipe.view.SwipePageItemSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: SwipeSettingActivity, SwipeAdvancedSettingActivity and SwipeSetupActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeScreensTest {

    private static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theSettingScreenSwitchesSwipeAndOffersTheFloatingDotOnce() throws Exception {
        SwipeTestSupport swipe = new SwipeTestSupport();
        swipe.init("http://127.0.0.1:1/v1/config?");
        AppOpsManager appOps = (AppOpsManager) swipe.app.getSystemService(Context.APP_OPS_SERVICE);
        int uid = swipe.app.getApplicationInfo().uid;
        // With usage access left at MODE_DEFAULT, the setting screen opens with its usage-access
        // dialog.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, swipe.app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        ActivityController<SwipeSettingActivity> controller = Robolectric.buildActivity(SwipeSettingActivity.class).setup();
        SwipeSettingActivity screen = controller.get();
        assertNull(screen.getSupportActionBar());
        assertEquals(View.GONE, screen.findViewById(R.id.swipe_setting_setup).getVisibility());

        // The enable button opens the usage-access settings. The grant is only noticed through the
        // 400 ms idle that follows, which logs sw_usage_stats_granted.
        dialog().findViewById(R.id.swipe_usage_stats_btn_enable).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(swipe.app).getNextStartedActivity().getAction());
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, swipe.app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertTrue(swipe.events.contains("sw_usage_stats_granted"));

        // The switch starts checked because init turned swipe on.
        CompoundButton enable = (CompoundButton) screen.findViewById(R.id.swipe_setting_enable_switch);
        assertTrue(enable.isChecked());
        // The first switch-off shows a tip whose positive button keeps swipe on but swaps the
        // handles for the floating dot. The switch therefore ends up checked again.
        enable.setChecked(false);
        dialog().findViewById(R.id.swipe_btn_positive).performClick();
        swipe.deliver();
        assertTrue(enable.isChecked());
        assertEquals(1, swipe.windows(FloatingButton.class).size());
        assertTrue(swipe.windows(SwipeEdgeView.class).isEmpty());

        // The second switch-off shows the floating tip, whose positive button reads the swipe_yes
        // string. Confirming it turns swipe off and removes the dot.
        enable.setChecked(false);
        Dialog floatingTip = dialog();
        assertEquals(swipe.app.getString(R.string.swipe_yes), text(floatingTip.getWindow().getDecorView(), R.id.swipe_btn_positive));
        floatingTip.findViewById(R.id.swipe_btn_positive).performClick();
        swipe.deliver();
        assertFalse(SwipeSettings.isEnabled());
        assertTrue(swipe.windows(FloatingButton.class).isEmpty());

        // both tips were shown once: the next switch-off applies at once
        enable.setChecked(true);
        enable.setChecked(false);
        assertFalse(dialog().isShowing());
        swipe.deliver();
        assertFalse(SwipeSettings.isEnabled());

        // Turned on elsewhere while away: on return the switch shows it and logs no toggle.
        String logged = swipe.events.toString();
        controller.pause().stop();
        SwipeSettings.setEnabled(true);
        controller.restart().start().resume();
        assertTrue(enable.isChecked());
        assertEquals(logged, swipe.events.toString());
    }

    @Test
    public void theAdvancedScreenSetsTheTriggerTheAreaAndWhereSwipeShows() throws Exception {
        SwipeTestSupport swipe = new SwipeTestSupport();
        swipe.init("http://127.0.0.1:1/v1/config?");
        SwipeAdvancedSettingActivity screen = Robolectric.buildActivity(SwipeAdvancedSettingActivity.class).setup().get();
        assertNull(screen.getSupportActionBar());
        View root = screen.getWindow().getDecorView();
        assertEquals(swipe.app.getString(R.string.swipe_advanced_setting_trigger_method_corner), text(root, R.id.swipe_advanced_setting_trigger_method_hint));

        screen.findViewById(R.id.swipe_advanced_setting_trigger_method).performClick();
        // Item 1 is the floating method. It updates the hint, disables the area row and shows the
        // dot.
        shadowOf(((AlertDialog) dialog()).getListView()).performItemClick(1);
        swipe.deliver();
        assertEquals(swipe.app.getString(R.string.swipe_advanced_setting_trigger_method_floating), text(root, R.id.swipe_advanced_setting_trigger_method_hint));
        assertFalse(screen.findViewById(R.id.swipe_advanced_setting_active_area_position).isEnabled());
        assertEquals(1, swipe.windows(FloatingButton.class).size());

        // The area dialog still opens from the disabled row, and while it is open both corner
        // handles are shown even in floating mode.
        screen.findViewById(R.id.swipe_advanced_setting_active_area_position).performClick();
        Dialog area = dialog();
        assertEquals(2, swipe.windows(SwipeEdgeView.class).size());
        // Tapping bottom-left turns that corner off, leaving BottomRightArea and a single handle.
        area.findViewById(R.id.swipe_layout_position_bottom_left).performClick();
        swipe.deliver();
        assertEquals(ActiveArea.BottomRightArea.getValue(), SwipeSettings.getMode());
        assertEquals(1, swipe.windows(SwipeEdgeView.class).size());
        // the last area stays on
        area.findViewById(R.id.swipe_layout_position_bottom_right).performClick();
        assertTrue(area.findViewById(R.id.swipe_layout_position_bottom_right).isSelected());
        // Once the dialog is dismissed the handles go again, since the dot is the trigger, and the
        // hint names bottom-right.
        area.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(swipe.windows(SwipeEdgeView.class).isEmpty());
        assertEquals(swipe.app.getString(R.string.swipe_advanced_setting_active_position_bottom_right), text(root, R.id.swipe_advanced_setting_active_area_position_hint));

        screen.findViewById(R.id.swipe_advanced_setting_enable_swipe_for).performClick();
        Dialog where = dialog();
        where.findViewById(R.id.swipe_enable_swipe_for_add_exception).performClick();
        assertEquals(1, swipe.windows(SwipePageItemSelector.class).size());
        where.findViewById(R.id.swipe_enable_swipe_for_desktop_and_all_apps).performClick();
        swipe.deliver();
        assertEquals(SwipeLayoutMode.DesktopAndAllAppsTarget.getValue(), SwipeSettings.getStyle());
        assertEquals(swipe.app.getString(R.string.swipe_advanced_setting_enable_swipe_for_desktop_and_all_apps), text(root, R.id.swipe_advanced_setting_enable_swipe_for_hint));
    }

    @Test
    public void theSetupScreenOpensTheAppDetailsWhereNoVendorScreenApplies() {
        SwipeSetupActivity screen = Robolectric.buildActivity(SwipeSetupActivity.class).setup().get();
        assertNull(screen.getSupportActionBar());
        // With no vendor screen for the device, the trusted-app row opens the system details page
        // for this package. Its data URI's scheme-specific part is the package name.
        screen.findViewById(R.id.swipe_setting_add_trusted_app).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(screen.getPackageName(), details.getData().getSchemeSpecificPart());
        // Clicking the title panel finishes the screen.
        screen.findViewById(R.id.swipe_title_panel).performClick();
        assertTrue(screen.isFinishing());
    }
}
