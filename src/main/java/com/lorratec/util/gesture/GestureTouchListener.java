package com.lorratec.util.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a swipe from a touch: while the finger moves it reports the drag's share of the trigger
 * distance; once the drag reaches that distance onSwipe runs (once per touch); a touch that ends
 * within the slop runs onOther.
 */
public class GestureTouchListener implements View.OnTouchListener {
    private final GestureCallback<Float> onUpdate;
    private final Runnable onSwipe;
    private final Runnable onOther;
    private final int slop;
    private final int triggerDistance;
    private float downX;
    private float downY;
    private float distance;
    private boolean swiped;

    public GestureTouchListener(Context context, GestureCallback<Float> onUpdate, Runnable onSwipe, Runnable onOther,
                                int slop, int triggerDistance) {
        this.onUpdate = onUpdate;
        this.onSwipe = onSwipe;
        this.onOther = onOther;
        this.slop = slop;
        this.triggerDistance = triggerDistance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                distance = 0;
                swiped = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                distance = (float) Math.hypot(event.getRawX() - downX, event.getRawY() - downY);
                onUpdate.onUpdate(Math.min(distance / triggerDistance, 1f));
                if (!swiped && distance >= triggerDistance) {
                    swiped = true;
                    onSwipe.run();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!swiped && distance < slop) {
                    onOther.run();
                }
                return true;
            default:
                return false;
        }
    }
}
