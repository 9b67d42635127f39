/*
 * Keeps the lock screen's in-call flag in step with the telephony call state, and dismisses a
 * showing lock when a call rings or goes off-hook. The state is read from TelephonyManager when
 * the broadcast arrives, not from the intent. Going idle clears the in-call flag but does not
 * bring the lock back.
 */
package com.lorratec.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.util.Logger;
import com.lorratec.lock.view.LockScreenManager;

public class PhoneStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        TelephonyManager tm = (TelephonyManager) AppComponents.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Both flags are read once, before the switch changes anything, so the checks below use
        // the state as it was when the broadcast arrived.
        boolean lockShowing = LockScreenManager.getInstance().isLockShowing();
        boolean lockInCall = LockScreenManager.getInstance().isInCall();

        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                Logger.log("qglcall  来电话啦啦啦啦");

                // setInCall is called only when the value would change, so repeated ringing
                // broadcasts leave the flag alone.
                if (!lockInCall) {
                    LockScreenManager.getInstance().setInCall(true);
                }

                if (lockShowing) {
                    Logger.log("qglcall   有系统锁");
                    LockScreenManager.getInstance().dismiss();
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                Logger.log("qglcall  挂电话啦啦啦啦啦");
                if (lockInCall) {
                    LockScreenManager.getInstance().setInCall(false);
                }
                break;
            // Off-hook mirrors ringing: an outgoing or answered call sets the in-call flag and
            // removes a showing lock.
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Logger.log("qglcall  打电话啦啦啦啦");
                if (!lockInCall) {
                    LockScreenManager.getInstance().setInCall(true);
                }
                if (lockShowing) {
                    Logger.log("qglcall   有系统锁");
                    LockScreenManager.getInstance().dismiss();

                }
                break;
        }
    }
}
