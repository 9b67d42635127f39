package com.lorratec.ad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports ad-config sync results as tracked events through AdLoader2. attach must run first; until
 * then appContext is null and is passed to getInstance as is.
 */
public class AdSyncLogger {
    private static Context appContext;

    /**
     * Package-private, so only com.lorratec.ad can call it. It keeps the application context rather
     * than the caller's context.
     */
    static void attach(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void logSyncSuccess(String version) {
        Map<String, Object> params = new HashMap<>();
        params.put("version", version);
        AdLoader2.getInstance(appContext).trackEvent("ad_sync_config_success", params);
    }

    public static void logSyncFailure(String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", msg);
        AdLoader2.getInstance(appContext).trackEvent("ad_sync_config_fail", params);
    }
}
