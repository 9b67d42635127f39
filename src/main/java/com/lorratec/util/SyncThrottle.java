package com.lorratec.util;

import android.content.SharedPreferences;

/**
 * Allows a task at most once per interval, keeping the time of its last run in the prefs.
 */
public class SyncThrottle {
    private final SharedPreferences prefs;
    private final String key;
    private final long interval;

    public SyncThrottle(SharedPreferences prefs, String key, long interval) {
        this.prefs = prefs;
        this.key = key;
        this.interval = interval;
    }

    public boolean allow() {
        long last = prefs.getLong(key, 0);
        long now = System.currentTimeMillis();
        return last == 0 || now < last || now - last >= interval;
    }

    public void record() {
        prefs.edit().putLong(key, System.currentTimeMillis()).apply();
    }
}
