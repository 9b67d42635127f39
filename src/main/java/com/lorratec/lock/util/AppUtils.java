/*
 * Static helpers built on one shared application context: screen size and dp conversion, package
 * install times, the app icon, and switches for the clean, lock and wifi features that are read
 * from the cached ConfigHolder config. Each feature follows the same pattern: two flag readers, a
 * pre-close timeout check, a first-after-install check and a repeating auto check. Each check
 * compares elapsed whole hours against a config threshold and, once that threshold is exceeded,
 * marks the feature enforced in AppConfig. refreshConfigIfExpired asks PictureCache to refresh
 * when no config is cached or the configured interval has passed.
 */
package com.lorratec.lock.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.core.AppConfig;
import com.lorratec.lock.config.ConfigHolder;
import com.lorratec.lock.config.PictureCache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppUtils {

    /**
     * Read once, when the class first loads, and then reused by every method here.
     */
    private static Context context = AppComponents.getContext();

    public static int dp2px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    public static int getScreenWidthDp() {
        float density = context.getResources().getDisplayMetrics().density;
        // Pixel width is divided by density and rounded, so 1080 px at density 3.0 gives 360 dp.
        return (int) (getScreenWidth() / density + 0.5f);
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels;
    }

    /**
     * Falls back to 0 when the package is not found, so elapsed-time checks measured from install
     * then see a very large age.
     */
    public static long getFirstInstallTime() {
        long result = 0;
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Equals getFirstInstallTime until the app is first updated; AdUtils uses that equality to
     * detect a fresh install.
     */
    public static long getLastUpdateTime() {
        long result = 0;
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getCurrentDate() {
        // A new formatter is created on each call and uses the default locale and time zone; the
        // result looks like 2000-01-31.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    public static Drawable getAppIcon() {
        final PackageManager pm = context.getPackageManager();
        Drawable result = null;

        // Scans every installed application and takes the first whose processName equals this
        // package name; returns null when none matches.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (ApplicationInfo info : packages) {
            if (context.getPackageName().equals(info.processName)) {
                result = info.loadIcon(pm);
                break;
            }
        }

        return result;
    }

    /**
     * If config, data or cleanConfig is null the result is false, so a missing config reads as
     * switched off.
     */
    public static boolean isCleanEnforceOpen() {
        return ConfigHolder.config != null && ConfigHolder.config.data != null
                && ConfigHolder.config.data.cleanConfig !=null && ConfigHolder.config.data.cleanConfig.enforce_open;
    }

    public static boolean isCleanFunctionOpen() {
        return ConfigHolder.config != null && ConfigHolder.config.data != null
                && ConfigHolder.config.data.cleanConfig !=null && ConfigHolder.config.data.cleanConfig.function_open;
    }

    public static void refreshConfigIfExpired() {
        // 如果没有缓存配置
        if (ConfigHolder.config == null || ConfigHolder.config.data == null) {
            PictureCache.getInstance().refresh();
            return;
        }

        // 是否需要刷新配置
        boolean needRefresh = ((System.currentTimeMillis() - AppConfig.getInstance().getLastRefreshTime()) / 1000 / 60 / 60) > ConfigHolder.config.data.config_interval;

        // Elapsed milliseconds are truncated to whole hours and must exceed config_interval. With
        // an interval of 6, an age of 6h59m gives 6 and does not refresh, while 7h does.
        if (needRefresh) {
            PictureCache.getInstance().refresh();
        }
    }

    public static void checkCleanPreCloseTimeout() {
        if (ConfigHolder.config == null || ConfigHolder.config.data == null
                || ConfigHolder.config.data.cleanConfig == null) {
            return;
        }

        // 目前离关闭时间已经过去的时间
        boolean status = ((System.currentTimeMillis() - AppConfig.getInstance().getCleanPreCloseTime()) / 1000 / 60 / 60) > ConfigHolder.config.data.cleanConfig.pre_close_time_interval;

        // Only sets the flag, never clears it. The hours since the stored clean pre-close time
        // must be strictly greater than pre_close_time_interval.
        if (status) {
            AppConfig.getInstance().setCleanEnforced(true);
        }
    }

    public static void checkCleanFirstAutoEnforce() {

        if (ConfigHolder.config == null || ConfigHolder.config.data == null
                || ConfigHolder.config.data.cleanConfig == null) {
            return;
        }

        // Measured from the package install time rather than from a stored timestamp, so it stays
        // true on every later call once the threshold has passed.
        boolean status = (System.currentTimeMillis() - getFirstInstallTime()) / 1000 / 60 / 60 > ConfigHolder.config.data.cleanConfig.first_auto_enforce_time;

        if (status) {
            Logger.log(" 安装后第一次重开 clean ");
            AppConfig.getInstance().setCleanEnforced(true);
            // After enforcing, the clean timestamps held by AppConfig are reset as well.
            AppConfig.getInstance().resetCleanTimestamp();
        }
    }

    public static void checkCleanAutoEnforce() {

        if (ConfigHolder.config == null || ConfigHolder.config.data == null
                || ConfigHolder.config.data.cleanConfig == null) {
            return;
        }

        // 记录过时间才检查
        if (AppConfig.getInstance().getCleanAutoEnforceTime() > 0 ) {
            // Example: with auto_enforce_time 24, a recorded time 25 hours ago gives 25 > 24, so
            // clean is enforced and its timestamps are reset.
            boolean status = (System.currentTimeMillis() - AppConfig.getInstance().getCleanAutoEnforceTime()) / 1000 / 60 / 60 > ConfigHolder.config.data.cleanConfig.auto_enforce_time;
            if (status) {
                Logger.log(" 后续的重开 clean ");
                AppConfig.getInstance().setCleanEnforced(true);
                AppConfig.getInstance().resetCleanTimestamp();
            }
        }
    }

    /**
     * Same null-safe chain as the clean readers, applied to lockConfig.
     */
    public static boolean isLockEnforceOpen() {
        return ConfigHolder.config != null && ConfigHolder.config.data != null
                && ConfigHolder.config.data.lockConfig !=null && ConfigHolder.config.data.lockConfig.enforce_open;
    }

    public static boolean isLockFunctionOpen() {
        return ConfigHolder.config != null && ConfigHolder.config.data != null
                && ConfigHolder.config.data.lockConfig !=null && ConfigHolder.config.data.lockConfig.function_open;
    }

    public static void checkLockPreCloseTimeout() {
        if (ConfigHolder.config == null || ConfigHolder.config.data == null
                || ConfigHolder.config.data.lockConfig == null) {
            return;
        }

        // 目前离关闭时间已经过去的时间
        boolean status = ((System.currentTimeMillis() - AppConfig.getInstance().getLockPreCloseTime()) / 1000 / 60 / 60) > ConfigHolder.config.data.lockConfig.pre_close_time_interval;
        if (status) {
            AppConfig.getInstance().setLockEnforced(true);
        }
    }

    public static void checkLockFirstAutoEnforce() {

        if (ConfigHolder.config == null || ConfigHolder.config.data == null
                || ConfigHolder.config.data.lockConfig == null) {
            return;
        }

        boolean status = (System.currentTimeMillis() - getFirstInstallTime()) / 1000 / 60 / 60 > ConfigHolder.config.data.lockConfig.first_auto_enforce_time;

        if (status) {
            Logger.log(" 安装后第一次重开 lock ");
            // Here the timestamps are reset before the flag is set, the reverse of the clean
            // branch.
            AppConfig.getInstance().resetLockTimestamp();
            AppConfig.getInstance().setLockEnforced(true);
        }
    }

    public static void checkLockAutoEnforce() {

        if (ConfigHolder.config == null || ConfigHolder.config.data == null
                || ConfigHolder.config.data.lockConfig == null) {
            return;
        }

        // 记录过时间才检查
        if (AppConfig.getInstance().getLockAutoEnforceTime() > 0 ) {
            boolean status = (System.currentTimeMillis() - AppConfig.getInstance().getLockAutoEnforceTime()) / 1000 / 60 / 60 > ConfigHolder.config.data.lockConfig.auto_enforce_time;
            if (status) {
                Logger.log(" 后续的重开 lock");
                AppConfig.getInstance().resetLockTimestamp();
                AppConfig.getInstance().setLockEnforced(true);
            }
        }
    }

    public static boolean isSdkDisabled() {
        // Always returns false regardless of config.
        return false;
    }


    /// Wifi

    public static boolean isWifiEnforceOpen() {
        // Wifi flags use the same chain on wifiConfig and are false when any level is null.
        return ConfigHolder.config != null && ConfigHolder.config.data != null
                && ConfigHolder.config.data.wifiConfig !=null && ConfigHolder.config.data.wifiConfig.enforce_open;
    }

    public static boolean isWifiFunctionOpen() {
        return ConfigHolder.config != null && ConfigHolder.config.data != null
                && ConfigHolder.config.data.wifiConfig !=null && ConfigHolder.config.data.wifiConfig.function_open;
    }

    public static void checkWifiPreCloseTimeout() {
        if (ConfigHolder.config == null || ConfigHolder.config.data == null
                || ConfigHolder.config.data.wifiConfig == null) {
            return;
        }

        // 目前离关闭时间已经过去的时间
        boolean status = ((System.currentTimeMillis() - AppConfig.getInstance().getWifiPreCloseTime()) / 1000 / 60 / 60) > ConfigHolder.config.data.wifiConfig.pre_close_time_interval;
        if (status) {
            AppConfig.getInstance().setWifiEnforced(true);
        }
    }

    public static void checkWifiFirstAutoEnforce() {

        if (ConfigHolder.config == null || ConfigHolder.config.data == null
                || ConfigHolder.config.data.wifiConfig == null) {
            return;
        }

        // Like the lock version, this measures from install, then resets the wifi timestamps and
        // sets the flag.
        boolean status = (System.currentTimeMillis() - getFirstInstallTime()) / 1000 / 60 / 60 > ConfigHolder.config.data.wifiConfig.first_auto_enforce_time;

        if (status) {
            Logger.log(" 安装后第一次重开 wifi ");
            AppConfig.getInstance().resetWifiTimestamp();
            AppConfig.getInstance().setWifiEnforced(true);
        }
    }

    public static void checkWifiAutoEnforce() {

        if (ConfigHolder.config == null || ConfigHolder.config.data == null
                || ConfigHolder.config.data.wifiConfig == null) {
            return;
        }

        // 记录过时间才检查
        if (AppConfig.getInstance().getWifiAutoEnforceTime() > 0 ) {
            // Example: with auto_enforce_time 12, a recorded time 13 hours ago gives 13 > 12 and
            // triggers wifi enforcement.
            boolean status = (System.currentTimeMillis() - AppConfig.getInstance().getWifiAutoEnforceTime()) / 1000 / 60 / 60 > ConfigHolder.config.data.wifiConfig.auto_enforce_time;
            if (status) {
                Logger.log(" 后续的重开 wifi");
                AppConfig.getInstance().resetWifiTimestamp();
                AppConfig.getInstance().setWifiEnforced(true);
            }
        }
    }

    public static String stripQuotes(String stringToStrip) {
        if (stringToStrip == null) {
            return null;
        } else {
            int length = stringToStrip.length();
            // Removes one pair of quotes only when the string has at least two characters and both
            // ends are quotes. "\"home\"" becomes "home", while a lone "\"" is returned unchanged.
            return length > 1 && stringToStrip.charAt(0) == '"' && stringToStrip.charAt(length - 1) == '"' ?
                    stringToStrip.substring(1, length - 1) : stringToStrip;
        }
    }
}
