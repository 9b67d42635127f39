/*
 * Checks layout and paging math without opening a panel: slot points from
 * SwipePage.computePosition, SwipePager's neighbour offsets, and the indicator selector's angle.
 */
package com.google.android.gms.swipe.view;

import android.app.Application;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.swipe.R;
import com.google.android.gms.swipe.util.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Item placement and paging: two arcs of slots, mirrored for the right side; a fling turns one
 * quarter to the neighbour page; the indicator's selector stays on the page on either side.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipePagerRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void slotsSitOnTwoArcsAroundTheCornerMirroredForTheRightSide() {
        // In a 500 px square, children 0 to 3 lie 200 px and 4 to 8 lie 300 px from the
        // bottom-left corner (0, size), within 1.5 px for rounding; the right side maps x to size
        // − x with the same y.
        int size = 500;
        for (int child = 0; child < 9; child++) {
            Point left = SwipePage.computePosition(9, child, 200, 300, size, true);
            Point right = SwipePage.computePosition(9, child, 200, 300, size, false);
            assertEquals(child < 4 ? 200 : 300, Math.hypot(left.x, size - left.y), 1.5);
            assertEquals(size - left.x, right.x, 1);
            assertEquals(left.y, right.y);
        }
        // the inner arc fills from the bottom up, the outer arc from the top down
        assertTrue(SwipePage.computePosition(9, 0, 200, 300, size, true).y > SwipePage.computePosition(9, 3, 200, 300, size, true).y);
        assertTrue(SwipePage.computePosition(9, 4, 200, 300, size, true).y < SwipePage.computePosition(9, 8, 200, 300, size, true).y);
    }

    @Test
    public void aFlingTurnsOneQuarterToTheNeighbourPageFromEveryPage() {
        for (boolean left : new boolean[]{true, false}) {
            SwipePager pager = new SwipePager(app);
            for (int i = 0; i < 3; i++) {
                pager.addView(new SwipePage(app));
            }
            // The layout gravity picks the side, and collectPages runs after the pages and params
            // are in place.
            pager.setLayoutParams(new FrameLayout.LayoutParams(100, 100, Gravity.BOTTOM | (left ? Gravity.LEFT : Gravity.RIGHT)));
            pager.collectPages();
            // From every page, first and last included, the upper neighbour is a quarter turn
            // away, +90 degrees on the left and −90 on the right, and the lower one the same
            // amount the other way.
            float next = left ? 90 : -90;
            for (int page = 0; page < 3; page++) {
                pager.setPage(page);
                assertEquals(next, pager.getUpperOffset(pager.getDegree()), 0.01);
                assertEquals(-next, pager.getLowerOffset(pager.getDegree()), 0.01);
            }
        }
    }

    @Test
    public void theIndicatorSelectorStaysOnItsPageOnBothSides() {
        SwipeView view = (SwipeView) LayoutInflater.from(app).inflate(R.layout.swipe_layout_swipe, null);
        SwipeIndicator indicator = (SwipeIndicator) view.findViewById(R.id.swipe_indicator);
        SwipeIndicatorSelector selector = (SwipeIndicatorSelector) view.findViewById(R.id.swipe_indicator_selector);
        for (boolean left : new boolean[]{true, false}) {
            // For each side and page the selector's degree must equal the indicator's angle for
            // that page.
            ViewUtils.setAlignLeft(indicator, left);
            for (int page = 0; page < 3; page++) {
                indicator.setPage(page);
                assertEquals(indicator.getPageAngle(page), selector.getDegree(), 0.01);
            }
        }
    }
}
