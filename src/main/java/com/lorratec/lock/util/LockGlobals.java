/*
 * Process-wide mutable statics shared across the code: enable and debug switches, references to
 * the current and lock activities, visibility flags, the last source, target and tag strings, lock
 * type numbers, a request code, and a set of string keys. Every field is public and non-final, so
 * any code can reassign it, and readers see whatever value was last assigned anywhere in the
 * process.
 */
package com.lorratec.lock.util;

import android.app.Activity;

public class LockGlobals {

    public static boolean isSdkEnabled = true;
    public static boolean isDebugMode = false;

    /**
     * Static Activity references stay reachable from this class until they are reassigned.
     */
    public static Activity activeActivity; // 当前Activity
    public static Activity lockActivity; // 锁屏Activity

    public static boolean isLockVisible = false;
    public static boolean isCleanVisible = false;

    /**
     * These start as empty strings rather than null.
     */
    public static String lastSource = "";
    public static String lastTarget = "";
    public static String lastTag = "";
    public static boolean isFirstLaunch = true;

    public static String cleanKey = "lock_clean";
    /**
     * Null until some code assigns a class.
     */
    public static Class<?> lockClass = null;

    /**
     * The lock type numbers 1 to 6 are non-final, so they are not compile-time constants and
     * cannot serve as switch case labels.
     */
    public static int lockTypeOne = 1;
    public static int lockTypeTwo = 2;
    public static int lockTypeThree = 3;
    public static int lockTypeFour = 4;
    public static int lockTypeFive = 5;
    public static int lockTypeSix = 6;

    /**
     * Non-final, so the request code can be changed at runtime.
     */
    public static int requestCode = 0x2b67;

    public static String newsLockPageShowKey = "news_lock_page_show";

    /**
     * The delay-related keys sit next to the delay settings that AdUtils reads from lockConfig.
     */
    public static String showSdkAdAfterDelayTimeKey = "show_sdk_ad_after_delay_time";
    public static String adDelayStatusKey = "ad_delay_status";

    public static String clickPictureAtNewsLockKey = "click_picture_at_newslock";
    public static String showBeautyPictureKey = "show_beauty_picture";
    public static String slidePictureKey = "slide_picture";
    public static String showLockCleanKey = "show_lock_clean";
    public static String noAdShowKey = "no_ad_show";
    public static String showWifiOptimizerSuccessKey = "show_wifi_optimizer_success";
    public static String lockCleanPageShowKey = "lock_clean_page_show";
    public static String sdkNewsShowKey = "Locker_SDK_news_show";
    public static String sdkArticleClickKey = "Locker_SDK_article_click";
    public static String sdkRefreshKey = "Locker_SDK_refresh";
    public static String userUnlockKey = "user_unlock";
    public static String lockCleanStatusKey = "lock_clean_status";
    public static String lockCleanNoNetworkKey = "lock_clean_no_network";
    public static String lockCleanRamLimitKey = "lock_clean_ram_limit";
    public static String lockCleanIntervalLimitKey = "lock_clean_interval_limit";
    public static String lockCleanTimesLimitKey = "lock_clean_times_limit";
    public static String lockCleanNoAdKey = "lock_clean_no_ad";
    public static String lockCleanShowAbleKey = "lock_clean_show_able";
    public static String sdkDurationKey = "Locker_SDK_duration";

    /**
     * The gif keys form their own group, alongside the lockGifIndex key below.
     */
    public static String sdkShowKey = "Locker_SDK_show";
    public static String gifLockerShowKey = "gif_locker_show";
    public static String gifLockerClickKey = "gif_locker_click";
    public static String gifPageStayKey = "gif_page_stay";
    public static String gifContentRequestKey = "gif_content_request";
    public static String gifSlideKey = "gif_slide";
    public static String gifContentLoadKey = "gif_content_load";
    public static String gifContentImpressionKey = "gif_content_impression";

    public static String lockGifIndexKey = "lockGifIndex";

}
