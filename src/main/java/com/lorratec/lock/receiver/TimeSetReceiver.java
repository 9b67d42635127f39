/*
 * On a time-set broadcast, calls LockUtil.changeLock, the same lock switch that runs on every
 * alarm.
 */
package com.lorratec.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorratec.lock.core.LockUtil;
import com.lorratec.lock.util.Logger;

public class TimeSetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log(" timeset changeLock");

        LockUtil.changeLock();

    }
}
