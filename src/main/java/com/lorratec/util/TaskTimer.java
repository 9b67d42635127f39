package com.lorratec.util;

import android.os.Handler;

/**
 * A Poller whose task is a tick: it repeats until onTick returns true.
 */
public class TaskTimer extends Poller {

    public interface Callback {
        boolean onTick();
    }

    public TaskTimer(Handler handler, final Callback callback, long interval) {
        super(handler, new Checker() {
            @Override
            public boolean check() {
                return callback.onTick();
            }
        }, interval);
    }
}
