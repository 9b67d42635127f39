/*
 * Reads and writes a single "guided" boolean, defaulting to false, through the preferences object
 * that the inherited getPrefs returns.
 */
package com.elvodex.guide;

import android.content.Context;

import com.google.android.gms.swipe.prefs.OverlayHelper;

public class GuidePrefs extends OverlayHelper {

    public static boolean isGuided(Context context) {
        return getPrefs(context).getBoolean("guided", false);
    }

    public static void setGuided(Context context, boolean guided) {
        // apply() saves the change in the background, so a read that follows at once still sees
        // the new value.
        getPrefs(context).edit().putBoolean("guided", guided).apply();
    }

}
