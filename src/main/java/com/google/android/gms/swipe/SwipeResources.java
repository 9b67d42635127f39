package com.google.android.gms.swipe;

/**
 * The swipe code's resource ids, by the nested names it uses; each is the generated R field of
 * the same name.
 */
public final class SwipeResources {
    private SwipeResources() {
    }

    public static final class ColorRes {
        public static final int swipe_corner_show_color = R.color.swipe_corner_show_color;
        public static final int swipe_indicator_text_shadow_color = R.color.swipe_indicator_text_shadow_color;
        public static final int swipe_item_selector_title_text_highlight_color = R.color.swipe_item_selector_title_text_highlight_color;
    }

    public static final class DrawableRes {
        public static final int swipe_image_floating = R.drawable.swipe_image_floating;
        public static final int swipe_item_edit_add = R.drawable.swipe_item_edit_add;
        public static final int swipe_tool_airplane_mode = R.drawable.swipe_tool_airplane_mode;
        public static final int swipe_tool_alarm = R.drawable.swipe_tool_alarm;
        public static final int swipe_tool_bluetooth = R.drawable.swipe_tool_bluetooth;
        public static final int swipe_tool_brightness = R.drawable.swipe_tool_brightness;
        public static final int swipe_tool_calculator = R.drawable.swipe_tool_calculator;
        public static final int swipe_tool_calendar = R.drawable.swipe_tool_calendar;
        public static final int swipe_tool_camera = R.drawable.swipe_tool_camera;
        public static final int swipe_tool_flashlight = R.drawable.swipe_tool_flashlight;
        public static final int swipe_tool_mobile_data = R.drawable.swipe_tool_mobile_data;
        public static final int swipe_tool_music_volume = R.drawable.swipe_tool_music_volume;
        public static final int swipe_tool_ringer_mode = R.drawable.swipe_tool_ringer_mode;
        public static final int swipe_tool_rotation_status = R.drawable.swipe_tool_rotation_status;
        public static final int swipe_tool_screen_off_timeout = R.drawable.swipe_tool_screen_off_timeout;
        public static final int swipe_tool_setting = R.drawable.swipe_tool_setting;
        public static final int swipe_tool_swipe_setting = R.drawable.swipe_tool_swipe_setting;
        public static final int swipe_tool_wifi = R.drawable.swipe_tool_wifi;
    }

    public static final class Id {
        public static final int swipe_advanced_setting_active_area_position = R.id.swipe_advanced_setting_active_area_position;
        public static final int swipe_advanced_setting_active_area_position_hint = R.id.swipe_advanced_setting_active_area_position_hint;
        public static final int swipe_advanced_setting_active_area_position_title = R.id.swipe_advanced_setting_active_area_position_title;
        public static final int swipe_advanced_setting_enable_swipe_for = R.id.swipe_advanced_setting_enable_swipe_for;
        public static final int swipe_advanced_setting_enable_swipe_for_hint = R.id.swipe_advanced_setting_enable_swipe_for_hint;
        public static final int swipe_advanced_setting_trigger_method = R.id.swipe_advanced_setting_trigger_method;
        public static final int swipe_advanced_setting_trigger_method_hint = R.id.swipe_advanced_setting_trigger_method_hint;
        public static final int swipe_area_scale = R.id.swipe_area_scale;
        public static final int swipe_btn_negative = R.id.swipe_btn_negative;
        public static final int swipe_btn_positive = R.id.swipe_btn_positive;
        public static final int swipe_content = R.id.swipe_content;
        public static final int swipe_dialog_cancel = R.id.swipe_dialog_cancel;
        public static final int swipe_dialog_content = R.id.swipe_dialog_content;
        public static final int swipe_dialog_ok = R.id.swipe_dialog_ok;
        public static final int swipe_dialog_select_nun = R.id.swipe_dialog_select_nun;
        public static final int swipe_dialog_title = R.id.swipe_dialog_title;
        public static final int swipe_enable_swipe_for_add_exception = R.id.swipe_enable_swipe_for_add_exception;
        public static final int swipe_enable_swipe_for_desktop_and_all_apps = R.id.swipe_enable_swipe_for_desktop_and_all_apps;
        public static final int swipe_enable_swipe_for_desktop_only = R.id.swipe_enable_swipe_for_desktop_only;
        public static final int swipe_enable_swipe_for_swipe_for_desktop_and_non_fullscreen_apps = R.id.swipe_enable_swipe_for_swipe_for_desktop_and_non_fullscreen_apps;
        public static final int swipe_icon = R.id.swipe_icon;
        public static final int swipe_indicator_selector = R.id.swipe_indicator_selector;
        public static final int swipe_layout_position_bottom_left = R.id.swipe_layout_position_bottom_left;
        public static final int swipe_layout_position_bottom_right = R.id.swipe_layout_position_bottom_right;
        public static final int swipe_page_item_icon = R.id.swipe_page_item_icon;
        public static final int swipe_page_item_select = R.id.swipe_page_item_select;
        public static final int swipe_page_item_selector_bg = R.id.swipe_page_item_selector_bg;
        public static final int swipe_page_item_selector_container = R.id.swipe_page_item_selector_container;
        public static final int swipe_page_item_title = R.id.swipe_page_item_title;
        public static final int swipe_setting_add_trusted_app = R.id.swipe_setting_add_trusted_app;
        public static final int swipe_setting_advanced_setting = R.id.swipe_setting_advanced_setting;
        public static final int swipe_setting_enable_switch = R.id.swipe_setting_enable_switch;
        public static final int swipe_setting_setup = R.id.swipe_setting_setup;
        public static final int swipe_title = R.id.swipe_title;
        public static final int swipe_title_panel = R.id.swipe_title_panel;
        public static final int swipe_trigger_method_icon = R.id.swipe_trigger_method_icon;
        public static final int swipe_trigger_method_text = R.id.swipe_trigger_method_text;
        public static final int swipe_usage_stats_btn_enable = R.id.swipe_usage_stats_btn_enable;
    }

    public static final class LayoutRes {
        public static final int swipe_activity_advanced_setting = R.layout.swipe_activity_advanced_setting;
        public static final int swipe_activity_setting = R.layout.swipe_activity_setting;
        public static final int swipe_activity_setup = R.layout.swipe_activity_setup;
        public static final int swipe_dialog_active_area_position = R.layout.swipe_dialog_active_area_position;
        public static final int swipe_dialog_common = R.layout.swipe_dialog_common;
        public static final int swipe_dialog_enable_swipe_for = R.layout.swipe_dialog_enable_swipe_for;
        public static final int swipe_dialog_item_trigger_method = R.layout.swipe_dialog_item_trigger_method;
        public static final int swipe_dialog_title_trigger_method = R.layout.swipe_dialog_title_trigger_method;
        public static final int swipe_dialog_usage_stats = R.layout.swipe_dialog_usage_stats;
        public static final int swipe_layout_item_select_item = R.layout.swipe_layout_item_select_item;
        public static final int swipe_layout_item_select_panel = R.layout.swipe_layout_item_select_panel;
        public static final int swipe_layout_swipe = R.layout.swipe_layout_swipe;
    }

    public static final class StringRes {
        public static final int swipe_advanced_setting_active_position_bottom_left = R.string.swipe_advanced_setting_active_position_bottom_left;
        public static final int swipe_advanced_setting_active_position_bottom_right = R.string.swipe_advanced_setting_active_position_bottom_right;
        public static final int swipe_advanced_setting_enable_swipe_for_desktop_and_all_apps = R.string.swipe_advanced_setting_enable_swipe_for_desktop_and_all_apps;
        public static final int swipe_advanced_setting_enable_swipe_for_desktop_and_non_fullscreen_apps = R.string.swipe_advanced_setting_enable_swipe_for_desktop_and_non_fullscreen_apps;
        public static final int swipe_advanced_setting_enable_swipe_for_desktop_only = R.string.swipe_advanced_setting_enable_swipe_for_desktop_only;
        public static final int swipe_advanced_setting_trigger_method_corner = R.string.swipe_advanced_setting_trigger_method_corner;
        public static final int swipe_advanced_setting_trigger_method_floating = R.string.swipe_advanced_setting_trigger_method_floating;
        public static final int swipe_cancel = R.string.swipe_cancel;
        public static final int swipe_dialog_title_select_apps = R.string.swipe_dialog_title_select_apps;
        public static final int swipe_dialog_title_select_tools = R.string.swipe_dialog_title_select_tools;
        public static final int swipe_item_edit_add = R.string.swipe_item_edit_add;
        public static final int swipe_setting_disable_on_corner_hint = R.string.swipe_setting_disable_on_corner_hint;
        public static final int swipe_setting_disable_on_corner_title = R.string.swipe_setting_disable_on_corner_title;
        public static final int swipe_setting_disable_on_floating_hint = R.string.swipe_setting_disable_on_floating_hint;
        public static final int swipe_tip_title = R.string.swipe_tip_title;
        public static final int swipe_tool_airplane_mode = R.string.swipe_tool_airplane_mode;
        public static final int swipe_tool_alarm = R.string.swipe_tool_alarm;
        public static final int swipe_tool_bluetooth = R.string.swipe_tool_bluetooth;
        public static final int swipe_tool_brightness = R.string.swipe_tool_brightness;
        public static final int swipe_tool_calculator = R.string.swipe_tool_calculator;
        public static final int swipe_tool_calendar = R.string.swipe_tool_calendar;
        public static final int swipe_tool_camera = R.string.swipe_tool_camera;
        public static final int swipe_tool_flashlight = R.string.swipe_tool_flashlight;
        public static final int swipe_tool_mobile_data = R.string.swipe_tool_mobile_data;
        public static final int swipe_tool_music_volume = R.string.swipe_tool_music_volume;
        public static final int swipe_tool_ringer_mode = R.string.swipe_tool_ringer_mode;
        public static final int swipe_tool_rotation_status = R.string.swipe_tool_rotation_status;
        public static final int swipe_tool_screen_off_timeout = R.string.swipe_tool_screen_off_timeout;
        public static final int swipe_tool_setting = R.string.swipe_tool_setting;
        public static final int swipe_tool_swipe_setting = R.string.swipe_tool_swipe_setting;
        public static final int swipe_tool_wifi = R.string.swipe_tool_wifi;
        public static final int swipe_yes = R.string.swipe_yes;
    }

    public static final class StyleRes {
        public static final int SwipeChooseDialog = R.style.SwipeChooseDialog;
        public static final int SwipeDialog = R.style.SwipeDialog;
    }

    public static final class SwipeDimens {
        public static final int swipe_indicator_text_padding_center = R.dimen.swipe_indicator_text_padding_center;
        public static final int swipe_indicator_text_shadow_radius = R.dimen.swipe_indicator_text_shadow_radius;
    }
}
