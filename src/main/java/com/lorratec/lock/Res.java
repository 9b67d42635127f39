package com.lorratec.lock;

import com.smart.swipe.whitedot.R;

/**
 * The lock's resources, under the names its code uses.
 */
public class Res {

    public static class ResLayout {
        public static final int activity_lock = R.layout.activity_lock;
        public static final int lock_view = R.layout.lock_view;
        public static final int gift_activity = R.layout.gift_activity;
        public static final int gift_ad_view = R.layout.gift_ad_view;
        public static final int girls_activity = R.layout.girls_activity;
        public static final int view_pager_image = R.layout.view_pager_image;
        public static final int lock_ad_item = R.layout.lock_ad_item;
        public static final int content_view = R.layout.content_view;
        public static final int normal_view = R.layout.normal_view;
        public static final int lock_ad_view = R.layout.lock_ad_view;
        public static final int lock_disable_tip = R.layout.lock_disable_tip;
    }

    public static class ResId {
        public static final int rlRootContain = R.id.rlRootContain;
        public static final int tvBattery = R.id.tvBattery;
        public static final int rlAdContain = R.id.rlAdContain;
        public static final int tvGirls = R.id.tvGirls;
        public static final int tvNews = R.id.tvNews;
        public static final int tvClean = R.id.tvClean;
        public static final int tvVideoAd = R.id.tvVideoAd;
        public static final int tvUnlock = R.id.tvUnlock;
        public static final int ivLockOff = R.id.ivLockOff;
        public static final int rlRoot = R.id.rlRoot;
        public static final int rlContain = R.id.rlContain;
        public static final int ivRefreshAnimator = R.id.ivRefreshAnimator;
        public static final int ivClose = R.id.ivClose;
        public static final int tvBoost = R.id.tvBoost;
        public static final int tvPercent = R.id.tvPercent;
        public static final int ad_icon_view = R.id.ad_icon_view;
        public static final int ad_title_text = R.id.ad_title_text;
        public static final int ad_body_text = R.id.ad_body_text;
        public static final int ad_call_to_action_text = R.id.ad_call_to_action_text;
        public static final int ad_image_view = R.id.ad_image_view;
        public static final int rlImageContain = R.id.rlImageContain;
        public static final int rlImage = R.id.rlImage;
        public static final int ad_choices_panel = R.id.ad_choices_panel;
        public static final int ad_privacy_view = R.id.ad_privacy_view;
        public static final int ad_privacy_view_mopub = R.id.ad_privacy_view_mopub;
        public static final int ad_mopub_privacy_view = R.id.ad_mopub_privacy_view;
        public static final int ivLast = R.id.ivLast;
        public static final int ivNext = R.id.ivNext;
        public static final int ivBack = R.id.ivBack;
        public static final int viewPager = R.id.viewPager;
        public static final int rlLoading = R.id.rlLoading;
        public static final int ivLoading = R.id.ivLoading;
        public static final int viewPagerImage = R.id.viewPagerImage;
        public static final int ivNormal = R.id.ivNormal;
        public static final int ivVideo = R.id.ivVideo;
        public static final int rlNormalRoot = R.id.rlNormalRoot;
        public static final int tvYes = R.id.tvYes;
        public static final int tvNo = R.id.tvNo;
    }

    public static class ResDrawable {
        public static final int all_btn_w_active = R.drawable.all_btn_w_active;
        public static final int all_btn_w_default = R.drawable.all_btn_w_default;
        public static final int video_btn_w_active = R.drawable.video_btn_w_active;
        public static final int video_btn_w_default = R.drawable.video_btn_w_default;
        public static final int girl_loading_animator = R.drawable.girl_loading_animator;
    }

    public static class ResString {
        public static final int lock_battery = R.string.lock_battery;
    }

    public static class ResStyle {
        public static final int ThemeDialog = R.style.ThemeDialog;
    }
}
