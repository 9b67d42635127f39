/*
 * Turns user actions and config-sync results into analytics events. Each method builds a fresh
 * HashMap of parameters when it has any and passes an event name starting with sw_ to
 * SwipeSettings.dispatchEvent. Methods without parameters pass null rather than an empty map, so
 * dispatchEvent must accept a null map for those events.
 */
package com.google.android.gms.swipe;

import java.util.HashMap;
import java.util.Map;

public class SwipeEvents {

    /**
     * version is stored unchanged, null included, since HashMap accepts null values.
     */
    public static void logSyncConfigSuccess(String version) {
        Map<String, Object> params = new HashMap<>();
        params.put("version", version);
        SwipeSettings.dispatchEvent("sw_sync_config_success", params);
    }

    public static void logSyncConfigFail(String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", msg);
        SwipeSettings.dispatchEvent("sw_sync_config_fail", params);
    }

    /**
     * side is stored as an Integer, 0 for left and 1 for right, unlike the string labels the other
     * methods use.
     */
    public static void logFloatingClick(boolean isLeft) {
        Map<String, Object> params = new HashMap<>();
        params.put("side", isLeft ? 0 : 1);
        SwipeSettings.dispatchEvent("sw_floating_click", params);
    }

    public static void logCornerSwipe(boolean isLeft) {
        Map<String, Object> params = new HashMap<>();
        params.put("side", isLeft ? 0 : 1);
        SwipeSettings.dispatchEvent("sw_corner_swipe", params);
    }

    /**
     * pkg is logged exactly as given, with no check for null or empty.
     */
    public static void logSwipePageItemClick(String pkg) {
        Map<String, Object> params = new HashMap<>();
        params.put("pkg", pkg);
        SwipeSettings.dispatchEvent("sw_swipe_page_item_click", params);
    }

    /**
     * No parameters are sent, so null stands in for the map here and in every method below that
     * builds none.
     */
    public static void logSettingStart() {
        SwipeSettings.dispatchEvent("sw_setting_start", null);
    }

    /**
     * The boolean becomes the string "1" when true and "0" when false; the area-position methods
     * use the same label encoding.
     */
    public static void logEnable(boolean select) {
        Map<String, Object> params = new HashMap<>();
        params.put("label", select ? "1" : "0");
        SwipeSettings.dispatchEvent("sw_enable", params);
    }

    public static void logFirstFloatingDisableClick() {
        SwipeSettings.dispatchEvent("sw_first_floating_disable_click", null);
    }

    public static void logFirstFloatingOkClick() {
        SwipeSettings.dispatchEvent("sw_first_floating_ok_click", null);
    }

    public static void logFirstCornerDisableClick() {
        SwipeSettings.dispatchEvent("sw_first_corner_disable_click", null);
    }

    public static void logFirstCornerOkClick() {
        SwipeSettings.dispatchEvent("sw_first_corner_ok_click", null);
    }

    public static void logSetupClick() {
        SwipeSettings.dispatchEvent("sw_setup_click", null);
    }

    public static void logAdvancedSettingClick() {
        SwipeSettings.dispatchEvent("sw_advanced_setting_click", null);
    }

    public static void logUsageStatsEnableClick() {
        SwipeSettings.dispatchEvent("sw_usage_stats_enable_click", null);
    }

    public static void logUsageStatsGranted() {
        SwipeSettings.dispatchEvent("sw_usage_stats_granted", null);
    }

    public static void logSetupTrustAppClick() {
        SwipeSettings.dispatchEvent("sw_setup_trust_app_click", null);
    }

    public static void logAdvancedTriggerClick() {
        SwipeSettings.dispatchEvent("sw_advanced_trigger_click", null);
    }

    /**
     * type goes in unchanged as the label, so whatever string the caller passes is what gets
     * logged.
     */
    public static void logAdvancedTriggerChoose(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("label", type);
        SwipeSettings.dispatchEvent("sw_advanced_trigger_choose", params);
    }

    public static void logAdvancedAreaPosClick() {
        SwipeSettings.dispatchEvent("sw_advanced_area_pos_click", null);
    }

    /**
     * Logs select as "1" or "0" for the left-side area; logAreaPosRightClick does the same under
     * its own event name.
     */
    public static void logAreaPosLeftClick(boolean select) {
        Map<String, Object> params = new HashMap<>();
        params.put("label", select ? "1" : "0");
        SwipeSettings.dispatchEvent("sw_area_pos_left_click", params);
    }

    public static void logAreaPosRightClick(boolean select) {
        Map<String, Object> params = new HashMap<>();
        params.put("label", select ? "1" : "0");
        SwipeSettings.dispatchEvent("sw_area_pos_right_click", params);
    }

    public static void logAdvancedShowOnTypeClick() {
        SwipeSettings.dispatchEvent("sw_advanced_show_on_type_click", null);
    }

    /**
     * The int becomes a string by concatenation, so a config of 2 is logged with label "2" and a
     * negative value keeps its minus sign.
     */
    public static void logShowOnTypeSelect(int config) {
        Map<String, Object> params = new HashMap<>();
        params.put("label", config + "");
        SwipeSettings.dispatchEvent("sw_show_on_type_select", params);
    }

    public static void logShowOnTypeAppsClick() {
        SwipeSettings.dispatchEvent("sw_show_on_type_apps_click", null);
    }
}
