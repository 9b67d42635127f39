/*
 * Stand-in for the AdMob SDK (pre-v20 API), only the members the ad adapters call. A load answers
 * on the main looper with a plain ad made from its unit id; an empty unit id fails. Never calls out.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import standin.PlaceholderAd;

/**
 * Loads one native ad: an app-install ad when that format is asked for, else a content ad.
 */
public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        final Builder b = builder;
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (b.adUnitId == null || b.adUnitId.isEmpty() || (b.appInstallListener == null && b.contentListener == null)) {
                    b.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else if (b.appInstallListener != null) {
                    b.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(b.context, b.adUnitId, b.adListener));
                } else {
                    b.contentListener.onContentAdLoaded(new NativeContentAd(b.context, b.adUnitId, b.adListener));
                }
            }
        });
    }

    public static class Builder {
        final Context context;
        final String adUnitId;
        NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        NativeContentAd.OnContentAdLoadedListener contentListener;
        AdListener adListener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
