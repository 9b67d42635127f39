/*
 * Finds the package or process name in the foreground. On Lollipop and later it scans running app
 * processes for a foreground one whose hidden processState, read by reflection, equals 2. On older
 * releases it reads the top activity of the most recent running task. A miss gives an empty string
 * on the newer path but null on the legacy path.
 */
package com.lorratec.lock.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.lorratec.lock.core.AppComponents;

import java.lang.reflect.Field;
import java.util.List;

public class ProcessUtils {

    public static String getForegroundPackage() {
        String foregroundProcessName = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String topProcessName = getTopProcessNameLollipop();
            // A null from the newer search becomes "", whereas the legacy result is passed through
            // and may be null.
            if (topProcessName != null) {
                foregroundProcessName = topProcessName;
            }
        } else {
            foregroundProcessName = getTopPackageLegacy();
        }

        return foregroundProcessName;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static String getTopProcessNameLollipop() {
        // If the field lookup fails, procState stays null. getInt then throws inside the loop and
        // is ignored, so no process matches and the method returns null.
        Field procState = null;
        try {
            // 通过反射读取隐藏的 processState 字段
            procState = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception ignored) {
        }

        ActivityManager am = (ActivityManager) AppComponents.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo proInfo = null;
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
                    // Only foreground processes whose importance reason is unknown are candidates.
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && info.importanceReasonCode == ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN) {
                        Integer state = null;
                        try {
                            state = procState.getInt(info);
                        } catch (Exception e) {
                        }
                        // 2 为置顶进程的 processState
                        if (state != null && state == 2) {
                            // The first qualifying process wins and the scan stops.
                            proInfo = info;
                            break;
                        }
                    }
                }
            }
        }

        if (proInfo != null) {
            return proInfo.processName;
        }

        return null;
    }

    @SuppressWarnings("Deprecated")
    private static String getTopPackageLegacy() {
        String topPackageName = null;
        try {
            ActivityManager am = (ActivityManager) AppComponents.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most one task, the most recent. Any exception, including a null service,
            // leaves the result null.
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);

            if (runningTaskInfo != null && runningTaskInfo.size() != 0) {
                topPackageName = runningTaskInfo.get(0).topActivity.getPackageName();
            }
        } catch (Exception ignored){}

        return topPackageName;
    }
}
