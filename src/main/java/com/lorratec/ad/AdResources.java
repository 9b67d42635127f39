package com.lorratec.ad;

import com.smart.swipe.whitedot.R;

/**
 * The ad layer's resources, by the names its code uses.
 */
public final class AdResources {
    private AdResources() {
    }

    public static final class Layout {
        public static final int ad_activity_show_as = R.layout.ad_activity_show_as;
        public static final int ad_layout_fullscreen_1_native = R.layout.ad_layout_fullscreen_1_native;
        public static final int ad_layout_fullscreen_2_native = R.layout.ad_layout_fullscreen_2_native;
    }

    public static final class Id {
        public static final int ad_container = R.id.ad_container;
        public static final int ad_image_view = R.id.ad_image_view;
        public static final int ad_image_view_blur = R.id.ad_image_view_blur;
        public static final int ad_icon_view = R.id.ad_icon_view;
        public static final int ad_title_text = R.id.ad_title_text;
        public static final int ad_body_text = R.id.ad_body_text;
        public static final int ad_call_to_action_text = R.id.ad_call_to_action_text;
    }
}
