package com.google.android.gms.swipe.b;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.swipe.prefs.OverlayHelper;

/**
 * OverlayHelper under the names the app screens call (GuidePrefs extends it).
 */
public class a_2 extends OverlayHelper {

    public static SharedPreferences a(Context context) {
        return getPrefs(context);
    }

    public static boolean shouldShowCornerDisableTip(Context context) {
        return isCornerOverlayShown(context);
    }

    public static void setShowCornerDisableTip(Context context, boolean show) {
        setCornerOverlayShown(context, show);
    }

    public static boolean shouldShowFloatingDisableTip(Context context) {
        return isFloatingOverlayShown(context);
    }

    public static void setShowFloatingDisableTip(Context context, boolean show) {
        setFloatingOverlayShown(context, show);
    }
}
