/*
 * Stand-in for the AppLovin SDK, only the members the banner adapter calls. A banner load answers on
 * the main looper with a plain ad (the SDK key, not a unit id, names the app here). Never calls out.
 */
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

import standin.PlaceholderAd;

/**
 * A banner view: each loadNextAd shows a new solid block and reports it received and displayed.
 */
public class AppLovinAdView extends FrameLayout {
    private final AppLovinAdSize size;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private int count;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        this.size = size;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void loadNextAd() {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                final AppLovinAd ad = new AppLovinAd() {
                };
                removeAllViews();
                View view = PlaceholderAd.view(getContext(), "AppLovin banner #" + (++count), Color.rgb(0x00, 0x79, 0x6B));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.adClicked(ad);
                        }
                    }
                });
                float density = getResources().getDisplayMetrics().density;
                addView(view, new LayoutParams((int) (size.width * density), (int) (size.height * density)));
                loadListener.adReceived(ad);
                if (displayListener != null) {
                    displayListener.adDisplayed(ad);
                }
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
