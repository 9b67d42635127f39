/*
 * Shows a small corner image in its own overlay window at the bottom-left or bottom-right of the
 * screen, and turns a recognized swipe on it into a listener callback plus a logged event. show
 * and dismiss add and remove the window through the application's WindowManager, with
 * createLayoutParams supplying its flags and corner gravity. When auto-minimize is on, a touch
 * outside the window or the gesture listener's last callback narrows the image to about a third of
 * its width for a while. resizeTask, which setScale also uses, later restores the full scaled
 * size.
 */
package com.google.android.gms.swipe.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.swipe.R;
import com.google.android.gms.swipe.SwipeEvents;
import com.google.android.gms.swipe.util.SwipeTools;
import com.lorratec.util.gesture.GestureCallback;
import com.lorratec.util.gesture.GestureTouchListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Small corner handle shown in its own overlay window; a recognized swipe reports the alignLeft
 * flag to the listener.
 */
public class SwipeEdgeView extends FrameLayout {
    private static final Logger LOG = LoggerFactory.getLogger(SwipeEdgeView.class.getSimpleName());

    private WindowManager windowManager;
    private ImageView imageView;

    /**
     * Intrinsic size of the corner drawable, read once in init; every resize multiplies these by
     * scale.
     */
    private int baseWidth;
    private int baseHeight;

    private float scale = 1;
    /**
     * Width factor of about one third, used while shrunk; the height keeps its full scaled value.
     */
    private final float collapseRatio = 0.33333334f;

    private boolean autoMinimize = true;

    /**
     * Sets the image to the full scaled size, e.g. a 60x90 drawable at scale 1.5 becomes 90x135.
     * It is posted so it runs on the UI thread, and its later run is what ends a shrink.
     */
    private final Runnable resizeTask = new Runnable() {
        @Override
        public void run() {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = (int) (baseWidth * scale);
            params.height = (int) (baseHeight * scale);
            imageView.setLayoutParams(params);
        }
    };

    /**
     * May stay null; the swipe action checks it before calling.
     */
    private Listener listener;

    /**
     * Picks the corner: true places the handle bottom-left.
     */
    private final boolean alignLeft;

    public SwipeEdgeView(Context context, boolean alignLeft) {
        super(context);

        this.alignLeft = alignLeft;

        init(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        // Taken from the application context so the window manager is not tied to an activity;
        // show and dismiss both use this instance.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Only the size is read from this drawable; the image itself is set separately below.
        Drawable drawable = getResources().getDrawable(R.drawable.swipe_image_corner);
        baseWidth = drawable.getIntrinsicWidth();
        baseHeight = drawable.getIntrinsicHeight();

        imageView.setImageResource(alignLeft ? R.drawable.swipe_image_corner : R.drawable.swipe_image_corner);

        LayoutParams params = new LayoutParams((int) (baseWidth * scale), (int) (baseHeight * scale));
        addView(imageView, params);

        // Twice the platform touch slop. It and double its value are handed to the gesture
        // listener as its two distance thresholds.
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;

        final OnTouchListener gestureDetector = new GestureTouchListener(
                getContext(),
                new GestureCallback<Float>() {
                    @Override
                    public void onUpdate(Float value) {

                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // Reports the corner this handle sits in, so one listener can serve
                            // both a left and a right handle.
                            listener.onStateChanged(alignLeft);
                        }

                        SwipeEvents.logCornerSwipe(alignLeft);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        if (autoMinimize) {
                            shrinkAfterDelay(2000);
                        }
                    }
                }, touchSlop, touchSlop * 2
        );

        OnTouchListener touchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives because the window sets FLAG_WATCH_OUTSIDE_TOUCH; the
                // event is still passed on to the gesture detector afterwards.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && autoMinimize) {
                    shrinkAfterDelay(1000);
                }

                return gestureDetector.onTouch(v, event);
            }
        };
        setOnTouchListener(touchListener);
    }

    public void setAutoMinimize(boolean autoMinimize) {
        this.autoMinimize = autoMinimize;
    }

    // narrows the corner image now and restores its full size after the delay
    private void shrinkAfterDelay(long postDelay) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // With a 60x90 drawable at scale 1 the image becomes 20x90 (60 times 0.33333334,
        // truncated).
        params.width = (int) (baseWidth * scale * collapseRatio);
        params.height = (int) (baseHeight * scale);
        imageView.setLayoutParams(params);

        // Dropping the pending restore first means a repeated call restarts the wait, so the image
        // stays narrow until the last call's delay has passed.
        removeCallbacks(resizeTask);
        postDelayed(resizeTask, postDelay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LOG.debug("onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LOG.debug("onDetachedFromWindow");
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LOG.debug("onConfigurationChanged config:" + newConfig.toString());
    }

    public void show() {
        try {
            // A view that already has a parent would fail to be added, so a second show does
            // nothing; any other failure is printed and swallowed.
            if (getParent() == null) {
                windowManager.addView(this, createLayoutParams(alignLeft));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            // Removes only while attached; errors are printed, not thrown.
            if (getParent() != null) {
                windowManager.removeView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScale(float scale) {
        // An equal scale does nothing. Otherwise the resize is reposted with no delay, which also
        // cancels a pending restore from a shrink, so the image jumps straight to full size at the
        // new scale.
        if (scale != this.scale) {
            this.scale = scale;

            removeCallbacks(resizeTask);
            postDelayed(resizeTask, 0);
        }
    }

    /**
     * Wraps the image, takes the window type from SwipeTools and anchors to the bottom corner
     * chosen by alignLeft with no offset. NOT_FOCUSABLE leaves key input with other windows,
     * NOT_TOUCH_MODAL lets touches outside reach windows behind, and WATCH_OUTSIDE_TOUCH still
     * reports them as ACTION_OUTSIDE.
     */
    public static WindowManager.LayoutParams createLayoutParams(boolean alignLeft) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                SwipeTools.getWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT
        );

        params.gravity = alignLeft ? Gravity.BOTTOM | Gravity.LEFT : Gravity.BOTTOM | Gravity.RIGHT;
        params.x = 0;
        params.y = 0;

        return params;
    }

    /**
     * Called with the handle's alignLeft flag when a swipe on it is recognized.
     */
    public interface Listener {
        void onStateChanged(boolean alignLeft);
    }
}
