package com.elvodex.guide;

import android.content.Context;

import com.google.android.gms.swipe.b.a_2;

public class GuidePrefs extends a_2 {

    /**
     * Returns false until setGuided has stored a value under "guided".
     */
    public static boolean isGuided(Context context) {
        return a(context).getBoolean("guided", false);
    }

    public static void setGuided(Context context, boolean guided) {
        a(context).edit().putBoolean("guided", guided).apply();
    }

}
