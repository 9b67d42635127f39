/*
 * Sends tracking URLs off the caller's thread. report queues a GET that uses the user agent read
 * at construction. A failure is logged with its URL and never thrown to the caller.
 */
package com.lorratec.ad.util;

import android.content.Context;

import com.lorratec.util.HttpUtil;
import com.lorratec.util.ReceiverUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends tracking URLs (impressions): one GET each in the background, failures only logged.
 */
public class AdReporter {
    private static final Logger log = LoggerFactory.getLogger("AdReporter");
    /**
     * Static and single-threaded, so requests from every instance run one at a time, in the order
     * they were queued.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final String userAgent;

    public AdReporter(Context context) {
        userAgent = ReceiverUtil.getUserAgent(context);
    }

    public void report(final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpUtil.get(url, userAgent);
                } catch (Exception e) {
                    log.warn("report " + url, e);
                }
            }
        });
    }
}
