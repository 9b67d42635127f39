/*
 * Stand-in for the AdMob SDK (pre-v20 API), only the members the ad adapters call. A load answers
 * on the main looper with a plain ad made from its unit id; an empty unit id fails. Never calls out.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import standin.PlaceholderAd;

/**
 * A banner: once loaded it shows a solid block naming its unit; a click opens and leaves the app.
 */
public class AdView extends FrameLayout {
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                removeAllViews();
                View ad = PlaceholderAd.view(getContext(), "AdMob banner " + adUnitId, Color.rgb(0x15, 0x65, 0xC0));
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdOpened();
                        listener.onAdLeftApplication();
                    }
                });
                float density = getResources().getDisplayMetrics().density;
                addView(ad, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
                listener.onAdLoaded();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }
}
