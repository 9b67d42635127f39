/*
 * Shows the lock view as a full-screen overlay window and removes it when the view asks to unlock.
 * start() checks LockScreenManager's gates, has LockScreenManager build the view with this object
 * as its callback, and adds that view to the window manager. onUnlockRequested removes the same
 * stored view and clears the lock's showing state through LockLauncher.dismiss. The single
 * instance keeps the added view between these two calls.
 */
package com.lorratec.lock.core;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.lorratec.lock.manager.LockLauncher;
import com.lorratec.lock.util.Logger;
import com.lorratec.lock.view.LockScreenManager;

/**
 * The lock's window form, used when LockSettings says the activity form is off: LockScreenManager's
 * view in an overlay window over the keyguard.
 */
public class LockStarter implements LockScreenManager.LockViewCallback {
    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static LockStarter instance;
    private View lockView;

    private LockStarter() {
    }

    public static LockStarter getInstance() {
        if (instance == null) {
            instance = new LockStarter();
        }
        return instance;
    }

    public void start() {
        if (!LockScreenManager.getInstance().canShowLock()) {
            return;
        }
        // API levels 19 to 23 get the toast window type and all others the system-alert type;
        // FLAG_SHOW_WHEN_LOCKED places the window above the keyguard.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 24 ? WindowManager.LayoutParams.TYPE_TOAST
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        try {
            lockView = LockScreenManager.getInstance().create(this);
            windowManager().addView(lockView, params);
        } catch (Exception e) {
            // Without the overlay permission the window is refused.
            Logger.log(" 锁屏窗口添加失败 " + e.getMessage());
            // create() marks the lock showing before the add, so clearing that flag here lets
            // canShowLock pass on the next attempt.
            LockLauncher.dismiss();
        }
    }

    @Override
    public void onUnlockRequested() {
        // A failed removal is only logged, so the lock is still marked gone below.
        try {
            windowManager().removeView(lockView);
        } catch (Exception e) {
            Logger.log(" 锁屏窗口移除失败 " + e.getMessage());
        }
        lockView = null;
        LockLauncher.dismiss();
    }

    /**
     * Looked up on every call through AppComponents' context.
     */
    private WindowManager windowManager() {
        return (WindowManager) AppComponents.getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
