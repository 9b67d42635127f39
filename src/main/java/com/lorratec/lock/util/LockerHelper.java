package com.lorratec.lock.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lorratec.lock.config.PictureCache;
import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.receiver.AlarmReceiver;

/**
 * The lock's start after AppComponents.start(), run off the main thread: loads the config, then
 * registers the repeating maintenance alarm.
 */
public class LockerHelper {

    public static void init(AppComponents.Config config) {
        Logger.log(" LockerHelper init debug=" + config.debug);
        PictureCache.getInstance().refresh();
        scheduleAlarm(AppComponents.getContext());
        if (AppComponents.getInstance().getCompleteListener() != null) {
            AppComponents.getInstance().getCompleteListener().onComplete();
        }
    }

    /**
     * Registers only if no matching alarm exists: first fire now, then every 10 minutes.
     */
    private static void scheduleAlarm(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        if (PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_NO_CREATE) == null) {
            Logger.log(" 注册锁屏alarm 间隔为10分钟");
            PendingIntent pi = PendingIntent.getBroadcast(context, 2, intent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 600000, pi);
        }
    }
}
