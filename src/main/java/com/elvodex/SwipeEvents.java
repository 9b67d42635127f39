/*
 * Each public method sends one fixed event and holds no state, so screens may call them in any
 * order. Events that only this app names are built here as "sw_..." names and go through track.
 * The rest go to the swipe SDK's own logger, so those events take whatever name and label that
 * class gives them. A toggle has two events, one for the guide ("sw_guide_...") and one for the
 * settings screen ("sw_..."), so the two screens can be told apart for the same switch.
 */
package com.elvodex;

import com.lorratec.analytics.AnalyticsEvents;

/**
 * The app screens' events. Those the swipe SDK also names go through its SwipeEvents (and so its
 * event listener); the app's own go straight to AnalyticsEvents, with a boolean choice as the
 * label "1" or "0".
 */
public class SwipeEvents {

    /**
     * Only the event name and label are sent; both extra arguments are always null. A null label
     * sends the event with no label.
     */
    private static void track(String event, String label) {
        AnalyticsEvents.dispatch(event, label, null, null);
    }

    /**
     * Turns a switch state into its label, so switching auto clean on in settings sends
     * "sw_auto_clean_click" with "1", and switching it off sends "0".
     */
    private static String label(boolean value) {
        return value ? "1" : "0";
    }

    public static void trackMainStart() {
        track("sw_main_start", null);
    }

    public static void trackGuideStart() {
        track("sw_guide_start", null);
    }

    /**
     * The guide switches log the state the switch has just taken, not the state it had before.
     */
    public static void trackGuideAutoCleanClick(boolean checked) {
        track("sw_guide_auto_clean_click", label(checked));
    }

    public static void trackGuideSmartLockClick(boolean checked) {
        track("sw_guide_smart_lock_click", label(checked));
    }

    public static void trackGuideWifiOptimizeClick(boolean checked) {
        track("sw_guide_wifi_optimize_click", label(checked));
    }

    public static void trackGuideCallEndClick(boolean checked) {
        track("sw_guide_call_end_click", label(checked));
    }

    public static void trackGuideSkipClick() {
        track("sw_guide_skip_click", null);
    }

    public static void trackGuideReplayClick() {
        track("sw_guide_replay_click", null);
    }

    public static void trackGuideStartClick() {
        track("sw_guide_start_click", null);
    }

    /**
     * The fully qualified name is needed because the SDK's class has the same simple name,
     * SwipeEvents, as this one.
     */
    public static void trackSettingStart() {
        com.google.android.gms.swipe.SwipeEvents.logSettingStart();
    }

    public static void trackSwipeEnable(boolean enabled) {
        com.google.android.gms.swipe.SwipeEvents.logEnable(enabled);
    }

    public static void trackSwipeFirstCornerDisableClick() {
        com.google.android.gms.swipe.SwipeEvents.logFirstCornerDisableClick();
    }

    public static void trackSwipeFirstCornerOkClick() {
        com.google.android.gms.swipe.SwipeEvents.logFirstCornerOkClick();
    }

    public static void trackSwipeFirstFloatingDisableClick() {
        com.google.android.gms.swipe.SwipeEvents.logFirstFloatingDisableClick();
    }

    public static void trackSwipeFirstFloatingOkClick() {
        com.google.android.gms.swipe.SwipeEvents.logFirstFloatingOkClick();
    }

    public static void trackSwipeSetupClick() {
        com.google.android.gms.swipe.SwipeEvents.logSetupClick();
    }

    public static void trackSwipeAdvancedSettingClick() {
        com.google.android.gms.swipe.SwipeEvents.logAdvancedSettingClick();
    }

    public static void trackSwipeLikeClick() {
        track("sw_like_click", null);
    }

    /**
     * The label is "rate", "cancel" or "close".
     */
    public static void trackSwipeLikeDialogClick(String label) {
        // The label is passed through unchecked, so any other string is sent as it is.
        track("sw_like_dialog_click", label);
    }

    public static void trackSwipeFeedbackClick() {
        track("sw_feedback_click", null);
    }

    public static void trackSwipeUsageStatsEnableClick() {
        com.google.android.gms.swipe.SwipeEvents.logUsageStatsEnableClick();
    }

    public static void trackSwipeUsageStatsGranted() {
        com.google.android.gms.swipe.SwipeEvents.logUsageStatsGranted();
    }

    public static void trackSwipeAutoCleanClick(boolean checked) {
        track("sw_auto_clean_click", label(checked));
    }

    public static void trackSwipeSmartLockClick(boolean checked) {
        track("sw_smart_lock_click", label(checked));
    }

    public static void trackSwipeWifiOptimizeClick(boolean checked) {
        track("sw_wifi_optimize_click", label(checked));
    }

    public static void trackSwipeCallEndClick(boolean checked) {
        track("sw_call_end_click", label(checked));
    }

    public static void trackSwipeAdvancedTriggerClick() {
        com.google.android.gms.swipe.SwipeEvents.logAdvancedTriggerClick();
    }

    /**
     * The trigger type is handed to the SDK unchanged; this class neither checks nor maps it.
     */
    public static void trackSwipeAdvancedTriggerChoose(String type) {
        com.google.android.gms.swipe.SwipeEvents.logAdvancedTriggerChoose(type);
    }

    public static void trackSwipeAdvancedAreaPosClick() {
        com.google.android.gms.swipe.SwipeEvents.logAdvancedAreaPosClick();
    }

    public static void trackSwipeAreaPosLeftClick(boolean select) {
        com.google.android.gms.swipe.SwipeEvents.logAreaPosLeftClick(select);
    }

    public static void trackSwipeAreaPosRightClick(boolean select) {
        com.google.android.gms.swipe.SwipeEvents.logAreaPosRightClick(select);
    }

    public static void trackSwipeAdvancedShowOnTypeClick() {
        com.google.android.gms.swipe.SwipeEvents.logAdvancedShowOnTypeClick();
    }

    /**
     * The int type is passed straight to the SDK's logger with no range check.
     */
    public static void trackSwipeShowOnTypeSelect(int type) {
        com.google.android.gms.swipe.SwipeEvents.logShowOnTypeSelect(type);
    }

    public static void trackSwipeShowOnTypeAppsClick() {
        com.google.android.gms.swipe.SwipeEvents.logShowOnTypeAppsClick();
    }
}
