package com.lorratec.common;

import android.content.Context;

/**
 * The common module's start: it reads the app in front once. The monitor itself runs while a
 * module is registered, and announces the app in front to each module that registers.
 */
public class CommonSdk extends Common {

    public static void init(Context context) {
        checkTopApp(context.getApplicationContext());
    }
}
