/*
 * Listens for the close-system-dialogs broadcast and uses its "reason" extra to decide whether to
 * dismiss the lock screen. The home key, recent apps and assist reasons dismiss it. The lock
 * reason only logs, and any other or missing reason does nothing. Dismissal happens only when lock
 * settings are enabled and the lock screen is showing.
 */
package com.lorratec.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorratec.lock.util.LockSettings;
import com.lorratec.lock.util.Logger;
import com.lorratec.lock.view.LockScreenManager;

public class HomeKeyReceiver extends BroadcastReceiver {

    /**
     * Extra key that holds the reason string sent with the close-system-dialogs broadcast.
     */
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
    private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log("HomeReceiver", "onReceive: action: " + action);
        // Below, equals is called on the constants rather than on reason, so a missing reason
        // matches no branch instead of throwing.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // android.intent.action.CLOSE_SYSTEM_DIALOGS
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            Logger.log("HomeReceiver", "reason: " + reason);

            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                // 短按Home键
                Logger.log("HomeReceiver", "homekey");
                dismissLock();
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                // 长按Home键 或者 activity切换键
                Logger.log("HomeReceiver", "long press home key or activity switch");
                dismissLock();
            } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                // 锁屏
                Logger.log("HomeReceiver", "lock");
            } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                Logger.log("HomeReceiver", "assist");
                dismissLock();
            }
        }
    }

    /**
     * Shared by the home, recent apps and assist branches. Both conditions must hold, so when the
     * setting is disabled a showing lock stays in place.
     */
    private void dismissLock() {
        if (LockSettings.isEnabled() && LockScreenManager.getInstance().isLockShowing()) {
            LockScreenManager.getInstance().dismiss();
        }
    }
}
