package com.google.android.gms.swipe.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The swipe screens' own flags: whether the one-time tips on switching off the corner handles or
 * the floating dot are still to be shown (true until shown).
 */
public class OverlayHelper {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("swipe_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isCornerOverlayShown(Context context) {
        return getPrefs(context).getBoolean("corner_disable_tip", true);
    }

    public static void setCornerOverlayShown(Context context, boolean show) {
        getPrefs(context).edit().putBoolean("corner_disable_tip", show).apply();
    }

    public static boolean isFloatingOverlayShown(Context context) {
        return getPrefs(context).getBoolean("floating_disable_tip", true);
    }

    public static void setFloatingOverlayShown(Context context, boolean show) {
        getPrefs(context).edit().putBoolean("floating_disable_tip", show).apply();
    }
}
