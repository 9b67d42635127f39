package com.google.android.gms.swipe.c;

/**
 * The swipe module's remote settings: whether the triggers may show at all, how often to sync, and
 * the data's version.
 */
public class SwipeGlobalConfig {
    private boolean valid = true;
    private long syncInterval = 60L * 60 * 1000;
    private int version;

    public boolean isValid() {
        return valid;
    }

    public long getSyncInterval() {
        return syncInterval;
    }

    public int getVersion() {
        return version;
    }
}
