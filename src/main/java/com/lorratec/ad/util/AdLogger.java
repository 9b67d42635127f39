/*
 * Turns each AdCallback event into a tracked event. Every callback passes a fixed pair of names to
 * log, which builds the event name with AdUtil.makeEventName and hands it, with a params map, to
 * the loader's trackEvent.
 */
package com.lorratec.ad.util;

import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdLoader;
import com.lorratec.ad.AdLoader2;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks each callback of a placement's load as an event named by AdUtil.makeEventName, for
 * example ad_load_adm_native_ok, with the placement and the ad in its params.
 */
public class AdLogger<T extends AdLoader> implements AdCallback<T> {
    /**
     * Receives every tracked event. placementId goes into the params of each one.
     */
    private final AdLoader2 loader;
    private final String placementId;

    public AdLogger(AdLoader2 loader, String placementId) {
        this.loader = loader;
        this.placementId = placementId;
    }

    private void log(String evt, T ad, String type, Map<String, Object> params) {
        // Put last, so these replace any entries of the same name that the caller already put in
        // params.
        params.put("placement_id", placementId);
        params.put("ad", AdUtil.describe(ad));
        loader.trackEvent(AdUtil.makeEventName(evt, ad, type), params);
    }

    private void log(String evt, T ad, String type) {
        log(evt, ad, type, new HashMap<String, Object>());
    }

    @Override
    public void onAdImpression(T ad) {
        log("load", ad, "start");
    }

    @Override
    public void onAdLoaded(T ad) {
        log("load", ad, "ok");
    }

    @Override
    public void onAdError(T ad, int errorCode, String errorMsg, Object extra) {
        // Only errors carry extra params, the error code and message; the extra argument is not
        // tracked.
        Map<String, Object> params = new HashMap<>();
        params.put("code", errorCode);
        params.put("msg", errorMsg);
        log("load", ad, "fail", params);
    }

    @Override
    public void onAdStarted(T ad) {
        log("show", ad, "start");
    }

    @Override
    public void onAdReward(T ad) {
        log("show", ad, "ok");
    }

    @Override
    public void onAdClosed(T ad) {
        log("click", ad, "ok");
    }

    @Override
    public void onAdClicked(T ad) {
        log("click", ad, "leave");
    }

    @Override
    public void onAdFinished(T ad) {
        log("close", ad, "ok");
    }

    @Override
    public void onAdEvent(T ad, AdInfo info) {
        log("reward", ad, "ok");
    }

    @Override
    public void onAdExpired(T ad) {
        log("cache", ad, "expired");
    }
}
