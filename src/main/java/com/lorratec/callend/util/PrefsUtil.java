/*
 * Reads and writes primitives in one private SharedPreferences file named callEndSdk, using the
 * context from AppContext. Every call throws until the library has been initialised.
 */
package com.lorratec.callend.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("callEndSdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPrefs(AppContext.getContext()).getString(key, defValue);
    }


    public static int getInt(String key, int defValue) {
        return getPrefs(AppContext.getContext()).getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getPrefs(AppContext.getContext()).getLong(key, defValue);
    }


    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs(AppContext.getContext()).getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after sees the new value.
        getPrefs(AppContext.getContext()).edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getPrefs(AppContext.getContext()).edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPrefs(AppContext.getContext()).edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs(AppContext.getContext()).edit().putBoolean(key, value).apply();
    }

}
