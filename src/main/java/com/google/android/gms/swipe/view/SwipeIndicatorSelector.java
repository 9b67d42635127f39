/*
 * Draws two pie wedges on one circle centred at the bottom corner of the parent's aligned side.
 * The track wedge covers range degrees from minDegree. The selector wedge is angle degrees wide
 * and centred on degree. Each setter stores its value and invalidates, so the values may be set in
 * any order before the next draw.
 */
package com.google.android.gms.swipe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.swipe.R;
import com.google.android.gms.swipe.util.ViewUtils;

/**
 * The wedge behind SwipeIndicator's labels that marks the current page, turning about the
 * indicator's corner. Degrees are those of the labels: negative when aligned left, positive (and
 * measured from the left-pointing ray) when aligned right.
 */
public class SwipeIndicatorSelector extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;
    private float minDegree;
    private float range;
    private float degree;

    public SwipeIndicatorSelector(Context context) {
        super(context);
    }

    public SwipeIndicatorSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public void setRange(float minDegree, float range) {
        this.minDegree = minDegree;
        this.range = range;
        invalidate();
    }

    public void setDegree(float degree) {
        this.degree = degree;
        invalidate();
    }

    public float getDegree() {
        return degree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean alignLeft = ViewUtils.isAlignLeft((View) getParent());
        // The radius is the smaller side, so a 200×150 view draws a circle of radius 150 about its
        // corner.
        float radius = Math.min(getWidth(), getHeight());
        float cx = alignLeft ? 0 : getWidth();
        // The bounding box is centred on (cx, height), the bottom-left or bottom-right corner, so
        // only a quarter of the circle falls inside the view.
        oval.set(cx - radius, getHeight() - radius, cx + radius, getHeight() + radius);
        // Canvas angles run clockwise from the right-pointing ray. Adding 180 for right alignment
        // measures them from the left-pointing ray instead, so degree 30 is drawn at 210.
        float offset = alignLeft ? 0 : 180;
        paint.setColor(getResources().getColor(R.color.swipe_indicator_track_color));
        canvas.drawArc(oval, minDegree + offset, range, true, paint);
        paint.setColor(getResources().getColor(R.color.swipe_indicator_selector_color));
        // The selector starts half its width before degree, so it is centred there. For example,
        // degree -45 with angle 20 spans -55 to -35.
        canvas.drawArc(oval, degree + offset - angle / 2, angle, true, paint);
    }
}
