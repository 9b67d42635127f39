/*
 * Turns a battery broadcast into a percentage and passes it to the lock screen, but only while
 * that screen is showing.
 */
package com.lorratec.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorratec.lock.util.Logger;
import com.lorratec.lock.view.LockScreenManager;

public class BatteryReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("qgl 电量变化广播来了");
        Bundle bundle = intent.getExtras();
        int level = bundle.getInt("level");
        int scale = bundle.getInt("scale");
        // The float cast avoids integer division: a level of 45 on a scale of 50 gives 0.9, times
        // 100 is 90. The final cast truncates, so 99.9 becomes 99.
        int percent = (int) (((float) level / scale) * 100);
        if (LockScreenManager.getInstance().isLockShowing()) {
            LockScreenManager.getInstance().updateBattery(percent);
        }
    }
}
