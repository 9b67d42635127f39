package com.lorratec.common;

import android.content.Context;

/**
 * The common module's start: the top-app monitor reads the app in front once, so the first change
 * it reports names the app it comes from.
 */
public class CommonSdk extends Common {

    public static void init(Context context) {
        checkTopApp(context.getApplicationContext());
    }
}
