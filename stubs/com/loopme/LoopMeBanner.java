/*
 * Stand-in for the LoopMe SDK (5.x API), only the members the adapters call. A load answers on the
 * main looper with a plain ad made from its app key; an empty key fails. Never calls out.
 */
package com.loopme;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.loopme.common.LoopMeError;

import standin.PlaceholderAd;

/**
 * A banner shown in its bound view: load fills the view, show reports it shown.
 */
public class LoopMeBanner {
    public interface Listener {
        void onLoopMeBannerLoadSuccess(LoopMeBanner banner);

        void onLoopMeBannerLoadFail(LoopMeBanner banner, LoopMeError error);

        void onLoopMeBannerShow(LoopMeBanner banner);

        void onLoopMeBannerHide(LoopMeBanner banner);

        void onLoopMeBannerClicked(LoopMeBanner banner);

        void onLoopMeBannerLeaveApp(LoopMeBanner banner);

        void onLoopMeBannerVideoDidReachEnd(LoopMeBanner banner);

        void onLoopMeBannerExpired(LoopMeBanner banner);
    }

    private final String appKey;
    private Listener listener;
    private LoopMeBannerView view;
    private boolean ready;

    private LoopMeBanner(String appKey) {
        this.appKey = appKey;
    }

    /**
     * This stub ignores the context argument and builds a new banner on every call; the real SDK
     * uses the context to build its ad.
     */
    public static LoopMeBanner getInstance(String appKey, Context context) {
        return new LoopMeBanner(appKey);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bindView(LoopMeBannerView view) {
        this.view = view;
    }

    public View getBannerView() {
        return view;
    }

    public void load() {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (appKey == null || appKey.isEmpty()) {
                    listener.onLoopMeBannerLoadFail(LoopMeBanner.this, new LoopMeError("Wrong app key"));
                    return;
                }
                View ad = PlaceholderAd.view(view.getContext(), "LoopMe banner " + appKey, Color.rgb(0xE6, 0x51, 0x00));
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onLoopMeBannerClicked(LoopMeBanner.this);
                        listener.onLoopMeBannerLeaveApp(LoopMeBanner.this);
                    }
                });
                view.removeAllViews();
                view.addView(ad);
                ready = true;
                listener.onLoopMeBannerLoadSuccess(LoopMeBanner.this);
            }
        });
    }

    public void show() {
        if (ready) {
            listener.onLoopMeBannerShow(this);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        ready = false;
        if (view != null) {
            view.removeAllViews();
        }
    }
}
