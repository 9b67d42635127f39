/*
 * Stand-in for the AdMob SDK (pre-v20 API), only the members the ad adapters call. A load answers
 * on the main looper with a plain ad made from its unit id; an empty unit id fails. Never calls out.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import standin.AdScreen;
import standin.PlaceholderAd;

/**
 * A rewarded video: show() opens the stand-in ad screen once per load; closing it "watched" the
 * video, so the reward comes before the close.
 */
public class RewardedVideoAd {
    private final Context context;
    private RewardedVideoAdListener listener;
    private String adUnitId;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    loaded = true;
                    listener.onRewardedVideoAdLoaded();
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
        final RewardedVideoAdListener l = listener;
        AdScreen.show(context, "AdMob rewarded video " + adUnitId, new AdScreen.Listener() {
            @Override
            public void onOpened() {
                l.onRewardedVideoAdOpened();
                l.onRewardedVideoStarted();
            }

            @Override
            public void onClicked() {
                l.onRewardedVideoAdLeftApplication();
            }

            @Override
            public void onClosed() {
                l.onRewarded(new RewardItem());
                l.onRewardedVideoAdClosed();
            }
        });
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        loaded = false;
    }

    public void destroy() {
        loaded = false;
    }
}
