/*
 * Lays out its TextView children as pages fanned across a quarter circle around the bottom corner
 * on the aligned side, each rotated by its own angle, and reports taps on a page to a listener. A
 * SwipeIndicatorSelector child, found by id, is kept at a degree within the pages' total span.
 * onFinishInflate must run first: it collects the pages, sets the selector's segment angle and
 * selects page 0, and the later calls read the collected pages. setPage moves the selector to the
 * page's centre angle and highlights that page's text with a shadow, while touch handling turns a
 * short, still tap near the corner into an angle and looks up the page whose segment contains it.
 */
package com.google.android.gms.swipe.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.swipe.R;
import com.google.android.gms.swipe.util.GeometryUtils;
import com.google.android.gms.swipe.util.ViewUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;

public class SwipeIndicator extends FrameLayout {

    static private final Logger LOG = LoggerFactory.getLogger(SwipeIndicator.class.getSimpleName());

    private int textPadding;
    private int touchSlop;

    /**
     * Corner from which page angles and tap angles are measured; onLayout sets it to bottom-left
     * when aligned left and to bottom-right otherwise.
     */
    private PointF center = new PointF(0, 0);

    private TextView pageViews[];
    private int page = 0;

    private SwipeIndicatorSelector selector;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(ViewGroup parent, int position);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ArrayList<TextView> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                list.add((TextView) child);
            }
        }
        // Pages are the direct TextView children in child order; with none, setPage(0) below
        // throws.
        pageViews = new TextView[list.size()];
        list.toArray(pageViews);

        selector = (SwipeIndicatorSelector) findViewById(R.id.swipe_indicator_selector);
        selector.setAngle(calcAngle(pageViews.length));

        setPage(0);
    }

    public SwipeIndicator(Context context) {
        super(context);
        init(context);
    }

    public SwipeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.textPadding =
                context.getResources().getDimensionPixelSize(R.dimen.swipe_indicator_text_padding_center);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public float getDegree() {
        return selector.getDegree();
    }

    public void setDegree(float degree) {
        // minDegree is the lower outer edge of the pages (the last page when aligned left, the
        // first when aligned right), and range spans every page. Example: 4 pages aligned left
        // give minDegree -75 - 10 = -85 and range 80.
        float segmentAngle = getAngle();
        float minDegree = Math.min(getPageAngle(0), getPageAngle(pageViews.length - 1)) - segmentAngle / 2;
        float range = pageViews.length * segmentAngle;
        // The incoming degree goes through GeometryUtils.wrapAround with this span before it
        // reaches the selector, which also receives the span itself.
        float degreeLimited = GeometryUtils.wrapAround(degree, minDegree, range);
        selector.setRange(minDegree, range);
        selector.setDegree(degreeLimited);
    }

    public int getPageCount() {
        // Returns 0 before onFinishInflate; the other page methods read pageViews directly and
        // need it to have run.
        return (pageViews != null) ? pageViews.length : 0;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int p) {
        if (p < 0 || p >= pageViews.length) {
            throw new IllegalArgumentException("page out of index");
        }

        LOG.debug("setPage:" + p);
        this.page = p;

        setDegree(getPageAngle(p));

        Resources res = getResources();
        int shadowRadius = res.getDimensionPixelSize(R.dimen.swipe_indicator_text_shadow_radius);
        int shadowColor = res.getColor(R.color.swipe_indicator_text_shadow_color);
        for (int i = 0; i < pageViews.length; i++) {
            final TextView child = pageViews[i];
            // Only the selected page gets a shadow; every other page gets radius 0 and colour 0,
            // which clears any shadow left from an earlier selection.
            child.getPaint().setShadowLayer(
                    page == i ? shadowRadius : 0,
                    0, 0,
                    page == i ? shadowColor : 0
            );
            child.invalidate();
        }
    }

    public float getPageAngle(int page) {
        return calcPageRotation(pageViews.length, page, ViewUtils.isAlignLeft(this));
    }

    /**
     * Splits 90 degrees into numPages segments plus half a segment of padding. Example: 4 pages
     * give 90 / 4.5 = 20 degrees each, and 0 pages give 180.
     */
    private static float calcAngle(int numPages) {
        return 90 / (numPages + 0.5f);
    }

    public float getAngle() {
        return calcAngle(getPageCount());
    }

    /**
     * A page's centre angle is a quarter segment of padding plus half a segment, plus one full
     * segment for each earlier page, negated when aligned left. Example with 4 pages aligned left:
     * page 0 is -15 and page 3 is -75, so the pages cover -5 to -85 and leave 5 degrees of the
     * quarter circle free at each end.
     */
    private static float calcPageRotation(int numPages, int page, boolean inverted) {
        float segmentAngle = 90 / (numPages + 0.5f);
        return inverted ?
                -segmentAngle * (page + 0.25f + 0.5f) :
                segmentAngle * (page + 0.25f + 0.5f); // 1/4 padding, half size
    }

    /**
     * Gives the half-open span [first, second) of one page, the segment centred on its angle; for
     * page 0 in the example above this is -25 to -5.
     */
    private static Pair<Float, Float> calcPageRange(int numPages, int page, boolean inverted) {
        float pageAngle = calcPageRotation(numPages, page, inverted);
        float segmentAngle = calcAngle(numPages);
        return new Pair<>(
                pageAngle - segmentAngle / 2,
                pageAngle + segmentAngle / 2
        );
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        boolean isAlignLeft = ViewUtils.isAlignLeft(this);
        center = new PointF(isAlignLeft ? 0 : right - left, bottom - top);

        for (int i = 0; i < pageViews.length; i++) {
            final TextView child = pageViews[i];

            int childWidth = child.getWidth();
            int childHeight = child.getHeight();

            // Each label pivots at mid-height on the edge facing the corner, so setRotation swings
            // it around that point; the padding keeps the text clear of the corner.
            child.setTranslationY(childHeight / 2);
            child.setPivotX(isAlignLeft ? 0 : childWidth);
            child.setPivotY(childHeight / 2);
            if (isAlignLeft) {
                child.setPadding(textPadding, 0, 0, 0);
            } else {
                child.setPadding(0, 0, textPadding, 0);
            }

            float rotation = calcPageRotation(pageViews.length, i, isAlignLeft);
            child.setRotation(rotation);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private PointF downPoint = new PointF();
    private long downTime = 0L;
    private PointF upPoint = new PointF();
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean eat = false;

        boolean isAlignLeft = ViewUtils.isAlignLeft(this);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint = new PointF(event.getX(), event.getY());
                downTime = System.currentTimeMillis();
                // Only downs within one view width of the corner are claimed, and the parent is
                // then stopped from intercepting, so it cannot take the gesture away.
                if (GeometryUtils.isWithinRadius(downPoint, center, getWidth())) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    eat = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                upPoint = new PointF(event.getX(), event.getY());
                // A tap counts only if the finger lifted within touch slop of the down point and
                // hasElapsed(downTime, 400) is false. When aligned right, 180 is added to the
                // angle before it is matched against the page segments, and a tap in the end
                // padding matches no page and reports nothing.
                if (GeometryUtils.isNear(upPoint, downPoint, touchSlop) &&
                        !GeometryUtils.hasElapsed(downTime, 400)) {
                    float degree = GeometryUtils.angleBetween(center, upPoint) + (isAlignLeft ? 0 : 180);
                    for (int i = 0; i < pageViews.length; i++) {
                        Pair<Float, Float> range = calcPageRange(pageViews.length, i, ViewUtils.isAlignLeft(this));
                        if (degree < range.first || degree >= range.second) {
                            continue;
                        }
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(this, i);
                        }
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                upPoint = new PointF(event.getX(), event.getY());
                break;
        }
        // True is returned only for a claimed down; up and move always defer to super, which does
        // not affect delivery once the down has been claimed.
        return (eat ? eat : super.onTouchEvent(event));
    }

}
