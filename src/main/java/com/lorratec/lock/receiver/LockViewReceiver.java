/*
 * Refreshes the lock screen on any broadcast it gets, ignoring the intent's content.
 */
package com.lorratec.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorratec.lock.view.LockScreenManager;

public class LockViewReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LockScreenManager.getInstance().refresh();
    }
}
