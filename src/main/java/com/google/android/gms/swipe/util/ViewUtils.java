/*
 * View helpers built on ViewHelper: the window-space offset between two views, and reading or
 * setting left versus right horizontal gravity on views inside a FrameLayout.
 */
package com.google.android.gms.swipe.util;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorratec.util.ViewHelper;

public class ViewUtils extends ViewHelper {

    /**
     * Return position difference of view1 and view2. Difference = view2 -
     * view1.
     */
    public static Point relativeOffset(View view1, View view2) {
        // One array serves both lookups. The first view's values are copied out before the second
        // call overwrites them.
        int[] offset = new int[2];

        view1.getLocationInWindow(offset);

        int left1 = offset[0];
        int top1 = offset[1];

        view2.getLocationInWindow(offset);

        int left2 = offset[0];
        int top2 = offset[1];

        return new Point(left2 - left1, top2 - top1);
    }

    public static void setAlignLeft(View v, boolean alignLeft) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if(lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams f = (FrameLayout.LayoutParams)lp;
            if (alignLeft) {
                // The opposite flag is cleared first because the platform's LEFT and RIGHT
                // constants share bits, so OR alone would leave a mixed value.
                f.gravity &= ~Gravity.RIGHT;
                f.gravity |= Gravity.LEFT;
            } else {
                f.gravity &= ~Gravity.LEFT;
                f.gravity |= Gravity.RIGHT;
            }
            // Reassigning the params applies the changed gravity. Views whose params are not
            // FrameLayout params are left unchanged.
            v.setLayoutParams(f);
        }
    }

    public static boolean isAlignLeft(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if(lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams f = (FrameLayout.LayoutParams)lp;
            return (f.gravity & Gravity.LEFT) == Gravity.LEFT;
        }
        // Views without FrameLayout params count as left-aligned.
        return true;
    }
}
