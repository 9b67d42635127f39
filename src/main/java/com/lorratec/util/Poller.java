package com.lorratec.util;

import android.os.Handler;

/**
 * Runs a check on a handler after a delay, then again every interval until it returns true or the
 * poller is stopped.
 */
public class Poller {

    public interface Checker {
        boolean check();
    }

    private final Handler handler;
    private final Checker checker;
    private final long interval;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (!checker.check()) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public Poller(Handler handler, Checker checker, long interval) {
        this.handler = handler;
        this.checker = checker;
        this.interval = interval;
    }

    public void start(long delay) {
        stop();
        handler.postDelayed(task, delay);
    }

    public void stop() {
        handler.removeCallbacks(task);
    }
}
