/*
 * Loads a placement's tiers in order until one adapter loads. load reads the tiers from params and
 * starts loadTier at index 0. loadTier creates an adapter for the first usable tier and loads it
 * with that tier's own Tier callback. A tier's error releases its adapter and resumes loadTier at
 * the next index, carrying that error along. A load, or any other event, goes to the outer
 * listener with the fall as its source. load must run first, since loadTier and Tier read the
 * fields it sets.
 */
package com.lorratec.ad.fall;

import android.content.Context;

import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackDispatcher;
import com.lorratec.ad.AdLoader;
import com.lorratec.ad.AdLoader2;
import com.lorratec.ad.model.AdData;
import com.lorratec.ad.util.AdUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The waterfall of a "fall" placement: tier by tier, one unit picked by weight is loaded, until one
 * loads. When every tier has failed, the last failure is reported.
 */
public class AdFall implements AdLoader<AdFall> {
    private Context context;
    private Map<String, Object> params;
    private AdCallback<AdFall> listener;
    private Vector<Vector<AdData>> tiers;
    private AdLoader ad;

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<AdFall> callback) {
        this.context = context;
        this.params = params;
        this.listener = new AdCallbackDispatcher<>(AdUtil.<AdFall>getLogger(params), callback);
        tiers = AdUtil.getPlacement(params).getUnits();
        // Seeds the carried error, so a placement with no tiers, or with no tier that yields an
        // adapter, reports ERROR_NO_AD "no unit".
        loadTier(0, AdLoader2.ERROR_NO_AD, "no unit", null);
    }

    private void loadTier(int index, int lastCode, String lastMessage, Object lastExtra) {
        // A tier whose pick is null, or whose unit makes no adapter, is skipped and keeps the last
        // error. For example, with tiers [[A],[B]], if A fails with code X and B makes no adapter,
        // X is reported.
        for (; tiers != null && index < tiers.size(); index++) {
            AdData unit = AdUtil.selectUnit("random", tiers.get(index));
            AdLoader tierAd = unit != null ? AdUtil.createAdForUnit(unit) : null;
            if (tierAd != null) {
                // A copy, so setting this tier's unit leaves the caller's map untouched.
                Map<String, Object> tierParams = new HashMap<>(params);
                AdUtil.setUnit(tierParams, unit);
                // Set before load so that release() also reaches an adapter that is still loading.
                ad = tierAd;
                tierAd.load(context, tierParams, new Tier(index));
                return;
            }
        }
        AdUtil.reportError(mainHandler, listener, this, lastCode, lastMessage, lastExtra);
    }

    /**
     * The ad of the tier that loaded.
     */
    public AdLoader getAd() {
        return ad;
    }

    @Override
    public void release() {
        if (ad != null) {
            ad.release();
        }
    }

    /**
     * One tier's load: its failure moves on to the next tier, its other events are the fall's.
     */
    private class Tier implements AdCallback<AdLoader> {
        private final int index;
        /**
         * Drops a second load or error from the same tier, which would otherwise report twice or
         * start the next tier twice.
         */
        private boolean done;

        Tier(int index) {
            this.index = index;
        }

        @Override
        public void onAdLoaded(AdLoader tierAd) {
            if (!done) {
                done = true;
                listener.onAdLoaded(AdFall.this);
            }
        }

        @Override
        public void onAdError(AdLoader tierAd, int errorCode, String errorMsg, Object extra) {
            if (!done) {
                done = true;
                tierAd.release();
                loadTier(index + 1, errorCode, errorMsg, extra);
            }
        }

        /**
         * Events other than load and error are forwarded whether or not done is set.
         */
        @Override
        public void onAdEvent(AdLoader tierAd, AdInfo info) {
            listener.onAdEvent(AdFall.this, info);
        }

        @Override
        public void onAdImpression(AdLoader tierAd) {
            listener.onAdImpression(AdFall.this);
        }

        @Override
        public void onAdClicked(AdLoader tierAd) {
            listener.onAdClicked(AdFall.this);
        }

        @Override
        public void onAdClosed(AdLoader tierAd) {
            listener.onAdClosed(AdFall.this);
        }

        @Override
        public void onAdReward(AdLoader tierAd) {
            listener.onAdReward(AdFall.this);
        }

        @Override
        public void onAdExpired(AdLoader tierAd) {
            listener.onAdExpired(AdFall.this);
        }

        @Override
        public void onAdStarted(AdLoader tierAd) {
            listener.onAdStarted(AdFall.this);
        }

        @Override
        public void onAdFinished(AdLoader tierAd) {
            listener.onAdFinished(AdFall.this);
        }
    }
}
