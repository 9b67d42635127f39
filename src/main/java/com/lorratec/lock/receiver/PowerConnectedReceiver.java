/*
 * Responds to power broadcasts: on connect it may show the lock screen, and on any other action it
 * hides one that is showing. When lock settings are enabled, a chain of guards (call in progress,
 * lock function, VIP, lock in use, ad delay) must all pass before LockActivity is started 300 ms
 * later through the handler. When settings are disabled and the lock is in use, LockStarter starts
 * it after the same delay. In both branches a lock that is already showing is made visible
 * instead, and an active call stops everything.
 */
package com.lorratec.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.lorratec.lock.activity.LockActivity;
import com.lorratec.lock.core.AppConfig;
import com.lorratec.lock.core.LockStarter;
import com.lorratec.lock.manager.LockLauncher;
import com.lorratec.lock.util.AdUtils;
import com.lorratec.lock.util.AppUtils;
import com.lorratec.lock.util.LockGlobals;
import com.lorratec.lock.util.LockSettings;
import com.lorratec.lock.util.Logger;
import com.lorratec.lock.view.LockScreenManager;

public class PowerConnectedReceiver extends BroadcastReceiver {

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the receiver, and both delayed runnables run there.
     */
    private Handler handler = new Handler();

    @Override
    public void onReceive(final Context context, Intent intent) {
        Logger.log("qgl 插拔广播来了");
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        // Only ACTION_POWER_CONNECTED can show the lock. Every other action falls to the final
        // else, which hides it.
        if (action.equals(Intent.ACTION_POWER_CONNECTED)) {

            if (LockScreenManager.getInstance().isInCall()) {
                Logger.log("正在打电话 return");
                return;
            }

            if (LockSettings.isEnabled()) {
                if (!AppUtils.isLockFunctionOpen()) {
                    Logger.log(" lock function 没有打开");
                    return;
                }

                if (AppConfig.getInstance().isVip()) {
                    Logger.log("  是vip 不创建锁屏 ");
                    return;
                }

                if (!AppConfig.getInstance().isLockInUse()) {
                    Logger.log("  没有使用锁屏 ");
                    return;
                }

                if (!AdUtils.canShowAd()) {
                    Logger.log(" 广告delay了  不显示锁屏");
                    return;
                }

                // Returns before the launch, so a lock that is already showing is made visible
                // rather than started again.
                if (LockScreenManager.getInstance().isLockShowing()) {
                    Logger.log("已经有锁屏了3  return");
                    LockScreenManager.getInstance().setVisible(true, false);
                    return;
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LockLauncher.launch();
                        // Starting an activity from a receiver's context needs
                        // FLAG_ACTIVITY_NEW_TASK. CLEAR_TASK is added only while isFirstLaunch is
                        // set, and it clears the task before the activity starts.
                        Intent i = new Intent(context, LockActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (LockGlobals.isFirstLaunch) {
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                        context.startActivity(i);
                    }
                }, 300);
            } else {
                // Same reuse-before-start rule as the enabled branch, but without the lock
                // function, VIP and ad delay guards.
                if (LockScreenManager.getInstance().isLockShowing()) {
                    Logger.log("qgl 插拔广播来了 已经有锁屏了2");
                    LockScreenManager.getInstance().setVisible(true, false);
                    return;
                }

                if (AppConfig.getInstance().isLockInUse()) {
                    Logger.log("qgl 插拔广播来了 使用锁");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LockStarter.getInstance().start();
                        }
                    }, 300);
                } else {
                    Logger.log("qgl 插拔广播来了 没有使用锁");
                }
            }

        } else {

            // Runs for any action other than connect, such as a power disconnect, and hides the
            // lock without dismissing it.
            if (LockScreenManager.getInstance().isLockShowing()) {
                LockScreenManager.getInstance().setVisible(false, false);
            }
        }
    }


}
