package com.google.android.gms.swipe.util;

import android.graphics.PointF;

/**
 * Geometric calculation helper.
 */
public class GeometryUtils {
    /**
     * Each axis is checked on its own, so "near" is a square box, not a circle. The comparison is
     * strict, so a threshold of 0 or less is never near.
     */
    public static boolean isNear(float x1, float y1, float x2, float y2, int threshold) {
        return Math.abs(x2 - x1) < threshold && Math.abs(y2 - y1) < threshold;
    }

    public static boolean isNear(PointF p1, PointF p2, int threshold) {
        return isNear(p1.x, p1.y, p2.x, p2.y, threshold);
    }

    public static int sign(float v) {
        return (v == 0)? 0 : (v > 0)? 1 : -1;
    }

    /**
     * Calculate angle of coordinates (x, y) in degrees, in range (-180, 180].
     * Coordinates of the top-left is (0, 0), clockwise is positive.
     */
    public static float angleOf(float x, float y) {
        float angle = 0;

        // (0, 0) falls in this branch and gives sign(0) * 90 = 0. Because y grows downward, (0, 5)
        // gives 90 and (0, -5) gives -90.
        if (x == 0) {
            angle = sign(y) * 90;
        } else if (y == 0) {
            angle = (x > 0)? 0 : 180;
        } else {
            // atan only covers (-90, 90), so the branches below move the result into the left
            // quadrants. For example, (-1, -1) gives 45 - 180 = -135.
            double theta = Math.toDegrees(Math.atan(y/x));

            if (y > 0) {
                angle = (float) ((x > 0)? theta : theta + 180);
            } else {
                angle = (float) ((x > 0)? theta : theta - 180);
            }
        }

        return angle;
    }

    public static float angleBetween(float x1, float y1, float x2, float y2) {
        return angleOf(x2 - x1, y2 - y1);
    }

    public static float angleBetween(PointF p1, PointF p2) {
        return GeometryUtils.angleBetween(p1.x, p1.y, p2.x, p2.y);
    }

    /**
     * distance between 2D coordinates.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(Math.abs(x1 - x2), 2) + Math.pow(Math.abs(y1 - y2), 2));
    }

    public static float distance(PointF p1, PointF p2) {
        return distance(p1.x, p1.y, p2.x, p2.y);
    }

    public static boolean isWithinRadius(PointF p1, PointF p2, float radius) {
        return distance(p1.x, p1.y, p2.x, p2.y) < radius;
    }

    public static boolean hasElapsed(long startTime, long duration) {
        return System.currentTimeMillis() - startTime > duration;
    }

    /**
     * Positive mod.
     * @param v Positive, negative, or zero decimal.
     * @param m Positive only.
     */
    public static float positiveMod(float v, float m) {
        // Java % keeps the sign of v, so -1 % 360 is -1. The branch below turns that into 359.
        float r = v % m;

        if (r == 0) {
            // normalizes -0.0
            r = 0;
        } else if (sign(r) != sign(m)) {
            r += m;
        }

        return r;
    }

    /**
     * Wrap a value into the range starting at a1 with length a2.
     * @param v Value to wrap
     * @param a1 Start
     * @param a2 Length of the range
     * @return Wrapped value in range [a1, a1 + a2)
     */
    public static float wrapAround(final float v, final float a1, final float a2) {
        // Worked example with a1 = -180 and a2 = 360: v = 370 gives 550 % 360 = 190, so 10. v =
        // -190 gives -10, so -180 - 10 + 360 = 170.
        float r = (v - a1) % a2;
        float rv = 0;

        if (r == 0) {
            rv = a1;
        } else {
            if (sign(r) == sign(a2)) {
                rv = a1 + r;
            } else {
                rv = a1 + r + a2;
            }
        }

        return rv;
    }

    public static int previousIndex(int index, int size) {
        // With size 0, index 0 gives -1. Callers must pass size > 0.
        return ((index - 1) < 0)? size - 1 : index - 1;
    }

    public static int nextIndex(int index, int size) {
        return ((index + 1) >= size)? 0 : index + 1;
    }
}
