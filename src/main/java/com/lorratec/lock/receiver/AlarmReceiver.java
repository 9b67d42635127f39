/*
 * On each alarm broadcast, refreshes an expired config and runs the clean, lock and wifi
 * enforcement checks for each feature that is open. It then switches the lock through
 * LockUtil.changeLock. Last, it compares today's date with dates kept in AppConfig: a new day
 * resets the counter and the daily state, and a new lock-change date writes an ad delay status and
 * records the change.
 */
package com.lorratec.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.core.AppConfig;
import com.lorratec.lock.config.ConfigHolder;
import com.lorratec.lock.core.LockUtil;
import com.lorratec.lock.util.AppUtils;
import com.lorratec.lock.util.LockGlobals;
import com.lorratec.lock.util.Logger;

public class AlarmReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log(" alarm的广播来了");

        AppUtils.refreshConfigIfExpired();
        // Each feature group runs its three checks in the same order: auto enforce, first auto
        // enforce, then pre-close timeout. A closed feature skips all three.
        if (AppUtils.isCleanEnforceOpen()) {
            AppUtils.checkCleanAutoEnforce();
            AppUtils.checkCleanFirstAutoEnforce();
            AppUtils.checkCleanPreCloseTimeout();
        }
        if (AppUtils.isLockEnforceOpen()) {
            AppUtils.checkLockAutoEnforce();
            AppUtils.checkLockFirstAutoEnforce();
            AppUtils.checkLockPreCloseTimeout();
        }
        if (AppUtils.isWifiEnforceOpen()) {
            AppUtils.checkWifiAutoEnforce();
            AppUtils.checkWifiFirstAutoEnforce();
            AppUtils.checkWifiPreCloseTimeout();
        }
        Logger.log(" alarm的广播来了  changeLock");
        LockUtil.changeLock();

        //如果是第二天
        if (!AppUtils.getCurrentDate().equals(AppConfig.getInstance().getLastDate())) {
            AppConfig.getInstance().setCount(0);
            AppConfig.getInstance().resetDaily();
        }
        if (!AppUtils.getCurrentDate().equals(AppConfig.getInstance().getLockChangeDate())) {
            // With no loaded lock config the status key is left unchanged, but onLockChanged below
            // still runs.
            if (ConfigHolder.config != null
                    && ConfigHolder.config.data != null && ConfigHolder.config.data.lockConfig != null) {
                // A delay_status of 0 stores 1L and any other value stores 2L, in the "status"
                // field under adDelayStatusKey.
                if (ConfigHolder.config.data.lockConfig.delay_status == 0) {
                    AppComponents.getPrefs().put(LockGlobals.adDelayStatusKey, "status", 1L);
                } else {
                    AppComponents.getPrefs().put(LockGlobals.adDelayStatusKey, "status", 2L);
                }
            }
            AppConfig.getInstance().onLockChanged();
        }

    }
}
