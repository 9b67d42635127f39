/*
 * Stand-in for the AdMob SDK (pre-v20 API), only the members the ad adapters call. A load answers
 * on the main looper with a plain ad made from its unit id; an empty unit id fails. Never calls out.
 */
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdScreen;
import standin.PlaceholderAd;

/**
 * A full-screen ad: show() opens the stand-in ad screen once per load.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    loaded = true;
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AdListener listener = adListener;
        AdScreen.show(context, "AdMob interstitial " + adUnitId, new AdScreen.Listener() {
            @Override
            public void onOpened() {
                listener.onAdOpened();
            }

            @Override
            public void onClicked() {
                listener.onAdLeftApplication();
            }

            @Override
            public void onClosed() {
                listener.onAdClosed();
            }
        });
    }
}
