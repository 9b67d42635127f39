/*
 * Robolectric tests that drive the advanced settings screen through its rows, dialogs and
 * switches, then check where the choices landed: the Swipe settings and the config the Swipe
 * service stores, the lock module's feature switches, the call-end manager and its popup window,
 * and the analytics events. Each test builds a fresh AppRun. Swipe choices reach the service only
 * as started-service intents, so the stored config is read only after deliverSwipe hands them
 * over.
 */
package com.elvodex;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvodex.ui.AdvancedSettingActivity;
import com.google.android.gms.swipe.Swipe;
import com.google.android.gms.swipe.c.SwipeConfig;
import com.google.android.gms.swipe.SwipeSettings;
import com.google.android.gms.swipe.c.ActiveArea;
import com.google.android.gms.swipe.c.SwipeLayoutMode;
import com.google.android.gms.swipe.view.SwipePageItemSelector;
import com.lorratec.callend.api.CallEndManager;
import com.lorratec.callend.service.CallService;
import com.lorratec.callend.state.ConfigHolder;
import com.lorratec.lock.core.AppComponents;
import com.smart.swipe.whitedot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingTest {

    /**
     * Runs the main looper after the click so that the dialog is actually shown before it is
     * fetched as the latest one.
     */
    private static Dialog open(AdvancedSettingActivity screen, int row) {
        screen.findViewById(row).performClick();
        AppRun.idle(0);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(AdvancedSettingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void swipeChoicesReachTheSwipeServiceAndKeepOneArea() throws Exception {
        AppRun run = new AppRun();
        AdvancedSettingActivity screen = run.launch(AdvancedSettingActivity.class);
        assertEquals("Corner swipe", text(screen, R.id.swipe_advanced_setting_trigger_method_hint));

        Dialog area = open(screen, R.id.swipe_advanced_setting_active_area_position);
        area.findViewById(R.id.swipe_layout_position_bottom_left).performClick();
        // Right after bottom-left is clicked, the test expects the mode to be the bottom-right
        // area alone.
        assertEquals(ActiveArea.BottomRightArea.getValue(), SwipeSettings.getMode());
        // The last area left on stays on.
        area.findViewById(R.id.swipe_layout_position_bottom_right).performClick();
        assertEquals(ActiveArea.BottomRightArea.getValue(), SwipeSettings.getMode());
        // The button keeps its selected look, so the view agrees with the setting.
        assertTrue(area.findViewById(R.id.swipe_layout_position_bottom_right).isSelected());
        ((SeekBar) area.findViewById(R.id.swipe_area_scale)).setProgress(100);
        // Dismissing and idling lets the screen refresh the hint that is checked next.
        area.dismiss();
        AppRun.idle(0);
        assertEquals("Bottom right", text(screen, R.id.swipe_advanced_setting_active_area_position_hint));

        Dialog showOn = open(screen, R.id.swipe_advanced_setting_enable_swipe_for);
        showOn.findViewById(R.id.swipe_enable_swipe_for_desktop_and_all_apps).performClick();
        AppRun.idle(0);
        assertEquals("Home screen and all apps", text(screen, R.id.swipe_advanced_setting_enable_swipe_for_hint));
        open(screen, R.id.swipe_advanced_setting_enable_swipe_for).findViewById(R.id.swipe_enable_swipe_for_add_exception).performClick();
        // The exception picker is added as a window rather than a dialog, so it is looked for as
        // the last view the window manager holds.
        List<android.view.View> windows = ((ShadowWindowManagerImpl) Shadow.extract(run.app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertTrue(windows.get(windows.size() - 1) instanceof SwipePageItemSelector);

        // Item 1 of the trigger-method list is the floating dot, as the next assertion shows.
        ListView methods = ((AlertDialog) open(screen, R.id.swipe_advanced_setting_trigger_method)).getListView();
        shadowOf(methods).performItemClick(1);
        assertEquals("Floating dot", text(screen, R.id.swipe_advanced_setting_trigger_method_hint));
        // With the floating dot chosen, the area row is disabled.
        assertFalse(screen.findViewById(R.id.swipe_advanced_setting_active_area_position).isEnabled());

        // Until this call the service has not seen any of the intents, so the stored config would
        // not reflect the choices.
        List<String> actions = run.deliverSwipe();
        assertTrue(actions.toString(), actions.contains("com.google.android.gms.swipe.USE_FLOATING"));
        SwipeConfig stored = Swipe.getConfig(run.app);
        // The floating dot shows as a bar without the handle.
        assertTrue(stored.isShowBar() && !stored.isShowHandle());
        assertEquals(ActiveArea.BottomRightArea.getValue(), stored.getArea());
        // The seek bar set to 100 is expected to store the maximum scale; the 0.001 tolerance
        // allows for float rounding.
        assertEquals(SwipeSettings.getMaxScale(), stored.getScale(), 0.001);
        assertEquals(SwipeLayoutMode.DesktopAndAllAppsTarget.getValue(), stored.getMode());
        assertTrue(run.events().toString().contains("sw_advanced_trigger_choose{label=floating}"));
    }

    @Test
    public void featureSwitchesReachLockAndCallEnd() throws Exception {
        AppRun run = new AppRun();
        AdvancedSettingActivity screen = run.launch(AdvancedSettingActivity.class);
        // All four switches start checked, so one click each turns it off.
        for (int id : new int[] {R.id.swipe_sdk_auto_clean_switch, R.id.swipe_sdk_smart_lock_switch, R.id.swipe_sdk_wifi_optimize_switch, R.id.swipe_sdk_call_end_switch}) {
            CheckBox box = (CheckBox) screen.findViewById(id);
            assertTrue(box.isChecked());
            box.performClick();
        }
        AppComponents.FeatureSwitches lock = AppComponents.getFeatureSwitches();
        assertFalse(lock.isCleanEnabled() || lock.isLockEnabled() || lock.isWifiEnabled());
        assertFalse(CallEndManager.getInstance().isUsingCallEnd());
        // The /0 suffix on each click event records the switch going off.
        assertTrue(run.events().containsAll(java.util.Arrays.asList("sw_auto_clean_click/0", "sw_smart_lock_click/0", "sw_wifi_optimize_click/0", "sw_call_end_click/0")));

        // The call-end popup the app's start set up follows its switch: none while off; on again,
        // a call that ends shows it with the app's name, and its close button removes it.
        Robolectric.buildService(CallService.class).create();
        // The config must be loaded before the calls; without that, call() could return false for
        // the wrong reason.
        AppRun.waitFor(() -> ConfigHolder.config != null);
        // With the switch off, an ended call adds no window.
        assertFalse(call(run));
        screen.findViewById(R.id.swipe_sdk_call_end_switch).performClick();
        assertTrue(call(run));
        // The popup is the window the call added last.
        View popup = windows(run).get(windows(run).size() - 1);
        assertEquals("White Dot", ((TextView) popup.findViewById(R.id.callend_name)).getText().toString());
        popup.findViewById(R.id.callend_close).performClick();
        // The close button removes the popup from the window manager, not just hides it.
        assertFalse(windows(run).contains(popup));
        assertTrue(run.events().contains("call_end_show//1"));
    }

    /**
     * A call rings, is answered and ends; true when a window was added.
     */
    private static boolean call(AppRun run) {
        // Counts windows first, then runs a ringing, answered and ended call in that order, and
        // idles so the listeners run before the count is compared.
        int before = windows(run).size();
        TelephonyManager phone = (TelephonyManager) run.app.getSystemService(Context.TELEPHONY_SERVICE);
        for (int state : new int[] {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE}) {
            shadowOf(phone).setCallState(state);
        }
        AppRun.idle(0);
        return windows(run).size() > before;
    }

    /**
     * The views the shadow window manager holds, in the order they were added.
     */
    private static List<View> windows(AppRun run) {
        return ((ShadowWindowManagerImpl) Shadow.extract(run.app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }
}
