/*
 * Stand-in for the LoopMe SDK (5.x API), only the members the adapters call. A load answers on the
 * main looper with a plain ad made from its app key; an empty key fails. Never calls out.
 */
package com.loopme;

import android.content.Context;

import com.loopme.common.LoopMeError;

import standin.AdScreen;
import standin.PlaceholderAd;

/**
 * A full-screen ad: show() opens the stand-in ad screen once per load. LoopMe class the
 * AdUtil.isLoopMeAvailable probe names.
 */
public class LoopMeInterstitial {
    public interface Listener {
        void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialLoadFail(LoopMeInterstitial interstitial, LoopMeError error);

        void onLoopMeInterstitialShow(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialHide(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialClicked(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialLeaveApp(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialExpired(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial interstitial);
    }

    private final String appKey;
    private final Context context;
    private Listener listener;
    private boolean ready;

    private LoopMeInterstitial(String appKey, Context context) {
        this.appKey = appKey;
        this.context = context;
    }

    public static LoopMeInterstitial getInstance(String appKey, Context context) {
        return new LoopMeInterstitial(appKey, context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (appKey == null || appKey.isEmpty()) {
                    listener.onLoopMeInterstitialLoadFail(LoopMeInterstitial.this, new LoopMeError("Wrong app key"));
                } else {
                    ready = true;
                    listener.onLoopMeInterstitialLoadSuccess(LoopMeInterstitial.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        final Listener l = listener;
        AdScreen.show(context, "LoopMe interstitial " + appKey, new AdScreen.Listener() {
            @Override
            public void onOpened() {
                l.onLoopMeInterstitialShow(LoopMeInterstitial.this);
            }

            @Override
            public void onClicked() {
                l.onLoopMeInterstitialClicked(LoopMeInterstitial.this);
                l.onLoopMeInterstitialLeaveApp(LoopMeInterstitial.this);
            }

            @Override
            public void onClosed() {
                // In this stub every close first reports that the video reached its end, even
                // though nothing played; the real SDK sends that callback only when a video ad
                // plays through.
                l.onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial.this);
                l.onLoopMeInterstitialHide(LoopMeInterstitial.this);
            }
        });
    }

    public void destroy() {
        ready = false;
    }
}
