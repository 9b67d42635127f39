package com.lorratec.ad.util;

import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackAdapter;
import com.lorratec.ad.AdLoader;
import com.lorratec.ad.AdLoader2;

import org.slf4j.Logger;

/**
 * One adapter load's unit timeout. It is armed once the request is out (start() after init, or
 * finish() after start(...)); if neither a load nor an error has come through the dispatcher it
 * listens on by then, it reports error 3 "timeout" through the callback. A timeout of 0 or less
 * arms nothing.
 */
public class AdLoadSession<T> extends AdCallbackAdapter<T> {
    private AdLoader ad;
    private long timeout;
    private AdCallback callback;
    private Logger logger;
    private boolean done;

    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (!done) {
                logger.debug("onFailed timeout:" + timeout);
                callback.onAdError(ad, AdLoader2.ERROR_TIMEOUT, "timeout", timeout);
            }
        }
    };

    public void init(AdLoader ad, long timeout, AdCallback callback, Logger logger) {
        this.ad = ad;
        this.timeout = timeout;
        this.callback = callback;
        this.logger = logger;
    }

    public void start() {
        if (timeout > 0 && !done) {
            AdLoader.mainHandler.postDelayed(timer, timeout);
        }
    }

    public void start(AdLoader ad, long timeout, AdCallback callback, Logger logger) {
        init(ad, timeout, callback, logger);
    }

    public void finish() {
        start();
    }

    @Override
    public void onAdLoaded(T ad) {
        done = true;
        AdLoader.mainHandler.removeCallbacks(timer);
    }

    @Override
    public void onAdError(T ad, int errorCode, String errorMsg, Object extra) {
        done = true;
        AdLoader.mainHandler.removeCallbacks(timer);
    }
}
