/*
 * The overlay window uses top-left gravity, so params.x and params.y are pixel offsets from the
 * screen's corner, and every move just rewrites them. init must run before show: it sets the image
 * that dock measures and reads the saved side and height. onTouchEvent uses the touch slop to tell
 * a drag from a tap. After a drag it docks the dot and saves where it is; after a tap it fires the
 * listener.
 */
package com.google.android.gms.swipe.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.swipe.SwipeEvents;
import com.google.android.gms.swipe.util.SwipeTools;

/**
 * The floating dot: an overlay button that can be dragged, docks to the nearer screen side on
 * release and remembers its place in the status prefs. A tap opens the swipe panel on its side.
 */
public class FloatingButton extends ImageView {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final int touchSlop;
    private SharedPreferences prefs;
    private OnClickListener onClickListener;
    private boolean left;
    /**
     * The raw touch point and the window position at ACTION_DOWN. Each move is taken as an offset
     * from these, so the dot follows the finger without drifting.
     */
    private float downX;
    private float downY;
    private int downParamX;
    private int downParamY;
    /**
     * This is set once a move passes the slop and stays set until the next down, so ACTION_UP can
     * tell a drag from a tap.
     */
    private boolean dragging;

    public FloatingButton(Context context) {
        super(context);
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // FLAG_NOT_FOCUSABLE leaves key input with the app below. FLAG_LAYOUT_NO_LIMITS lets the
        // dot be dragged partly off the screen.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                SwipeTools.getWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
    }

    public void init(SharedPreferences statusPrefs, int drawableRes, OnClickListener listener) {
        prefs = statusPrefs;
        onClickListener = listener;
        setImageResource(drawableRes);
        left = prefs.getBoolean("floating_left", false);
        // With no saved value the dot sits at half the screen height, for example y 960 on a 1920
        // px screen. The side defaults to right.
        params.y = prefs.getInt("floating_y", getResources().getDisplayMetrics().heightPixels / 2);
        // dock reads getDrawable(), so setImageResource above must come first.
        dock();
    }

    /**
     * True when the dot is docked on the left side, which is the side the panel opens on.
     */
    public boolean isLeft() {
        return left;
    }

    public void show() {
        try {
            // The parent check keeps the view from being added twice. Any failure to add the
            // overlay is printed, and the dot simply stays hidden.
            if (getParent() == null) {
                windowManager.addView(this, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        try {
            if (getParent() != null) {
                windowManager.removeView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dock() {
        // The left side uses x 0. The right side uses the screen width minus the icon width, for
        // example 1080 - 120 = 960, so the icon's edge meets the screen edge.
        params.x = left ? 0 : getResources().getDisplayMetrics().widthPixels - getDrawable().getIntrinsicWidth();
    }

    private void update() {
        // The layout is updated only while the view is attached; before show, the params just wait
        // for addView.
        if (getParent() != null) {
            windowManager.updateViewLayout(this, params);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downParamX = params.x;
                downParamY = params.y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once a drag starts, every later move follows the finger, even back inside the
                // slop. For example, with slop 24, dx 30 starts the drag.
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    params.x = downParamX + (int) dx;
                    params.y = downParamY + (int) dy;
                    update();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The side is chosen by where the finger lifts, not by where the dot is. On a
                    // 1080 px screen, lifting at x 500 docks the dot left.
                    left = event.getRawX() < getResources().getDisplayMetrics().widthPixels / 2;
                    dock();
                    update();
                    // The side and the dragged y are saved as they are; x is recomputed by dock on
                    // the next init.
                    prefs.edit().putBoolean("floating_left", left).putInt("floating_y", params.y).apply();
                } else {
                    // A tap is logged with the current side before the listener runs.
                    SwipeEvents.logFloatingClick(left);
                    if (onClickListener != null) {
                        onClickListener.onClick(this);
                    }
                }
                break;
        }
        // Every event is consumed so this view keeps the whole gesture. An ACTION_CANCEL matches
        // no case and leaves dragging unchanged.
        return true;
    }
}
