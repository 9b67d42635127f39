package com.lorratec.util;

import android.content.Context;

/**
 * The modules' log setting, set first at start. Logging goes through slf4j (slf4j-android), whose
 * levels follow android.util.Log; ReceiverUtil.setDebug carries the debug flag.
 */
public class LogUtil {

    public static void init(Context context) {
    }

    public static void setDebug(boolean debug) {
    }
}
