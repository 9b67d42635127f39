package com.lorratec.util;

import android.content.Context;

/**
 * The modules' log setting, set first at start: the application context and whether debug output
 * is on.
 */
public class LogUtil {
    private static Context context;
    private static boolean debug;

    public static void init(Context context) {
        LogUtil.context = context.getApplicationContext();
    }

    public static void setDebug(boolean debug) {
        LogUtil.debug = debug;
    }
}
