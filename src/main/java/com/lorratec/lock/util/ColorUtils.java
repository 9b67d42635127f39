/*
 * Interpolates between two fixed colors chosen by level; a fraction of 0 gives the first color and
 * 1 gives the second.
 */
package com.lorratec.lock.util;

import android.animation.ArgbEvaluator;
import android.graphics.Color;

public class ColorUtils {

    /**
     * One evaluator is shared by all calls.
     */
    private static final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public static int getGradientColor(float fraction, int level) {
        int color;
        if (level == 1) {
            color = (Integer) argbEvaluator.evaluate(fraction, Color.parseColor("#f6433c"), Color.parseColor("#f66d3c"));
        } else if (level == 2) {
            color = (Integer) argbEvaluator.evaluate(fraction, Color.parseColor("#ff7f00"), Color.parseColor("#f6f431"));
        } else {
            // Any level other than 1 or 2, including 0 and negatives, uses this third pair.
            color = (Integer) argbEvaluator.evaluate(fraction, Color.parseColor("#6df467"), Color.parseColor("#60d090"));
        }

        return color;
    }
}
