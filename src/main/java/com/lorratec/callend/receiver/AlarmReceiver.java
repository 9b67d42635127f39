package com.lorratec.callend.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorratec.callend.service.CallService;
import com.lorratec.callend.state.ConfigHolder;
import com.lorratec.callend.state.ConfigLoader;
import com.lorratec.callend.state.ConfigPrefs;
import com.lorratec.callend.util.Logger;

/**
 * The 10-minute alarm tick (AlarmScheduler): keeps CallService running and reloads the config
 * when none is held or the last one is older than an hour.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final long CONFIG_INTERVAL = 60 * 60 * 1000;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log(" alarm的广播来了");
        context.startService(new Intent(context, CallService.class));
        if (ConfigHolder.config == null || System.currentTimeMillis() - ConfigPrefs.getInstance().getConfigTime() > CONFIG_INTERVAL) {
            ConfigLoader.getInstance().loadConfig();
        }
    }
}
