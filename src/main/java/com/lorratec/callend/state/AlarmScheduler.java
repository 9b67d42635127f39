/*
 * Registers one repeating wake-up broadcast to AlarmReceiver every 600000 ms, which is ten
 * minutes, with the first firing right away. Registration is skipped when a matching broadcast
 * PendingIntent already exists.
 */
package com.lorratec.callend.state;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lorratec.callend.receiver.AlarmReceiver;
import com.lorratec.callend.util.AppContext;
import com.lorratec.callend.util.Logger;

/**
 * 注册间隔为10分钟的重复alarm
 */
public class AlarmScheduler {
    private static AlarmScheduler instance;
    private AlarmScheduler(){}

    public static AlarmScheduler getInstance() {
        return instance == null ? (instance = new AlarmScheduler()) : instance;
    }

    public void scheduleAlarm() {
        Logger.log(" 注册alarm 间隔为10分钟");
        Context context = AppContext.getContext();
        Intent intent = new Intent(context, AlarmReceiver.class);
        // FLAG_NO_CREATE makes the lookup return null instead of creating one, so a non-null
        // result means a PendingIntent with request code 1 for this intent already exists.
        final boolean alarmSet = isAlarmSet(context, intent);
        if (!alarmSet) {
            long now = System.currentTimeMillis();
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Clears any alarm tied to the same PendingIntent before the new schedule is set.
            alarmManager.cancel(pendingIntent);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, now, 600000, pendingIntent);
        }
    }

    private boolean isAlarmSet(Context context, Intent intent) {
        PendingIntent pi = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_NO_CREATE);
        return pi != null;
    }
}
