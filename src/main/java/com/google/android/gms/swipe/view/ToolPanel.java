/*
 * init registers the system UI listener and attaches the view as a 1×1 overlay in one step. The
 * listener hears changes only once the view is attached, so isShowing stays false until init has
 * run. The flag changes only on a real transition, so SwipeManager hears once for each change, not
 * once for each callback.
 */
package com.google.android.gms.swipe.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.swipe.SwipeManager;
import com.google.android.gms.swipe.util.SwipeTools;

/**
 * An invisible one-pixel overlay that watches the status bar: it is "showing" while the app in
 * front hides the status bar (fullscreen), and tells SwipeManager each time that changes.
 */
public class ToolPanel extends View {
    private boolean fullscreen;

    public ToolPanel(Context context) {
        super(context);
    }

    public void init() {
        setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // The FULLSCREEN bit is set while the app in front hides the status bar.
                boolean hidden = (visibility & SYSTEM_UI_FLAG_FULLSCREEN) != 0;
                // A repeated callback with the same state is ignored.
                if (hidden != fullscreen) {
                    fullscreen = hidden;
                    SwipeManager.getInstance(getContext()).onFullscreenChange();
                }
            }
        });
        // A 1×1 untouchable, unfocusable window lets touches and keys pass to the app beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(1, 1, SwipeTools.getWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        try {
            WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            wm.addView(this, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return fullscreen;
    }
}
