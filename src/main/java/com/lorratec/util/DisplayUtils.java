/*
 * Scales dp sizes by screen density: 10 dp at density 1.5 gives 15 pixels.
 */
package com.lorratec.util;

import android.content.Context;

public class DisplayUtils {

    /**
     * dp to pixels, rounded.
     */
    public static int toPixels(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
