package com.google.android.gms.swipe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.swipe.view.SwipeEdgeView;
import com.google.android.gms.swipe.view.SwipeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchPanelTest {
    static void save(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        FileOutputStream out = new FileOutputStream("/tmp/" + name + ".png");
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    static void swipe(View v, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 5 + dx, 5 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5 + dx, 5 + dy, 0));
    }

    @Test
    public void panel() throws Exception {
        SwipeTestSupport swipe = new SwipeTestSupport();
        swipe.init("http://127.0.0.1:1/v1/config?");
        for (boolean left : new boolean[]{true, false}) {
            SwipeEdgeView corner = null;
            for (SwipeEdgeView e : swipe.windows(SwipeEdgeView.class)) {
                if (((android.view.WindowManager.LayoutParams) e.getLayoutParams()).gravity == (android.view.Gravity.BOTTOM | (left ? android.view.Gravity.LEFT : android.view.Gravity.RIGHT))) corner = e;
            }
            swipe(corner, left ? 100 : -100, -100);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            SwipeView view = swipe.windows(SwipeView.class).get(0);
            System.out.println("panel " + view.getWidth() + "x" + view.getHeight() + " windows " + swipe.windows());
            save(view, "panel_" + (left ? "left" : "right"));
            if (left) {
                int h = view.getHeight();
                long t = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 141, h - 51, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 110, h - 90, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 75, h - 130, 0));
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                save(view, "panel_mid");
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                save(view, "panel_prev");
                t = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 57, h - 57, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 57, h - 57, 0));
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                save(view, "panel_fav");
            }
            view.animateOut();
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            System.out.println("after close " + swipe.windows());
        }
    }
}
