package com.lorratec.lock.manager;

import android.content.Context;
import android.content.Intent;

import com.lorratec.lock.activity.TransparentActivity;
import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.util.LockGlobals;
import com.lorratec.lock.util.Logger;
import com.lorratec.lock.view.LockScreenManager;

/**
 * Brings the lock's task forward before a lock page opens, and tracks the lock's activities.
 */
public class LockLauncher {

    /**
     * Starts the invisible TransparentActivity in the lock's task, ahead of the page that follows.
     */
    public static void launch() {
        Context context = AppComponents.getContext();
        Intent intent = new Intent(context, TransparentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Once a lock activity has opened, the lock's task exists, so later launches need not clear it.
     */
    public static void recordActivity(String className) {
        Logger.log(" recordActivity " + className);
        LockGlobals.isFirstLaunch = false;
    }

    /**
     * The user unlocked: the lock no longer shows.
     */
    public static void dismiss() {
        LockScreenManager.getInstance().setLockShowing(false);
    }
}
