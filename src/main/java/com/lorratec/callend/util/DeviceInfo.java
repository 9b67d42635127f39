/*
 * Static helpers for device facts and for the show-limit checks, which combine the published
 * config with counters in ConfigPrefs. Each config check logs and returns false when no config or
 * no data section has been published, so before any load every rule reads as not met.
 */
package com.lorratec.callend.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lorratec.callend.state.ConfigHolder;
import com.lorratec.callend.state.ConfigPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceInfo {



    /**
     * 获取程序 首次安装时间
     */
    public static long getFirstInstallTime() {
        // Stays 0 when the package lookup fails.
        long firstInstallTime = 0;
        try {
            firstInstallTime = AppContext.getContext().getPackageManager().getPackageInfo(AppContext.getContext().getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return firstInstallTime;
    }

    public static boolean isFunctionOpen() {
        boolean res = false;
        if (ConfigHolder.config != null && ConfigHolder.config.data != null) {
            res = ConfigHolder.config.data.function_open;
        } else {
            Logger.log(" 配置为空");
        }
        return res;
    }

    public static boolean isTimeIntervalPassed() {
        boolean res = false;
        if (ConfigHolder.config != null && ConfigHolder.config.data != null) {
            // time_interval is in minutes: 30 gives 1,800,000 ms. With the last show at T, the
            // check passes only once now exceeds T plus that amount; with no recorded show the
            // stored time is 0 and the check passes.
            res = System.currentTimeMillis() - ConfigPrefs.getInstance().getShowTime() > ConfigHolder.config.data.time_interval * 60 * 1000;
        } else {
            Logger.log(" 配置为空");
        }
        return res;
    }

    public static boolean isDailyLimitReached() {
        boolean res = false;
        if (ConfigHolder.config != null && ConfigHolder.config.data != null) {
            // The comparison is strictly greater: with daily_limit 5, a count of 5 gives false and
            // 6 gives true.
            res = ConfigPrefs.getInstance().getShowTimes() > ConfigHolder.config.data.daily_limit;
        } else {
            Logger.log(" 配置为空");
        }
        return res;
    }

    public static int getStatusBarHeight() {
        int result = 0;
        // Below API 19, or when the dimension is not found, the height is 0.
        if (Build.VERSION.SDK_INT >= 19) {
            int resourceId = AppContext.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = AppContext.getContext().getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenWidthDp() {
        float density = AppContext.getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest dp: 1080 px at density 2.75 is 392.7 dp, and adding 0.5 before
        // truncating gives 393.
        return (int) (DeviceInfo.getScreenWidth() / density + 0.5f);
    }

    public static String getCurrentDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDay = simpleDateFormat.format(new Date());
        return currentDay;
    }


}
