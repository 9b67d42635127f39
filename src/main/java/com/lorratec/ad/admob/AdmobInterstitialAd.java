/*
 * Wraps an AdMob InterstitialAd as a FullScreenAd. load creates the ad, maps AdMob's listener
 * events onto a dispatcher-wrapped callback, issues the request and starts the load session. show
 * displays the ad later. The wrapped listener is kept in a field because show reports the display
 * through it after load has returned.
 */
package com.lorratec.ad.admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackDispatcher;
import com.lorratec.ad.FullScreenAd;
import com.lorratec.ad.util.AdLoadSession;
import com.lorratec.ad.util.AdLogger;
import com.lorratec.ad.util.AdUtil;
import com.lorratec.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

/**
 * Full-screen adapter over AdMob's InterstitialAd: load requests it, show displays it once loaded.
 */
public class AdmobInterstitialAd extends FullScreenAd {
    private static final Logger logger = LoggerFactory.getLogger("AdInterstitialAdmob");
    private InterstitialAd interstitial;
    private AdCallback<FullScreenAd> listener;

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<FullScreenAd> callback) {
        config = AdUtil.getUnit(params);
        AdLoadSession session = new AdLoadSession();
        AdLogger adLogger = AdUtil.getLogger(params);
        final AdCallback<FullScreenAd> listener = new AdCallbackDispatcher<>(session, adLogger, callback);
        session.init(this, AdUtil.getUnitTimeout(params), listener, logger);
        // Stored before the library check, so the field is set on every path through load.
        this.listener = listener;
        if (!AdUtil.isAdMobAvailable()) {
            logger.debug("onFailed library not exist");
            AdUtil.reportError(mainHandler, listener, this, 6, "library not exist", "library not exist");
            return;
        }
        String adId = AdUtil.getUnitId(params);
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(adId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                logger.debug("onAdLoaded");
                listener.onAdLoaded(AdmobInterstitialAd.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                logger.debug("onAdFailedToLoad errorCode:" + errorCode);
                // Same mapping as the banner: for example, code 2 reports "NETWORK_ERROR" with the
                // raw 2.
                listener.onAdError(AdmobInterstitialAd.this, 1, AdmobUtils.getErrorMessage(errorCode), errorCode);
            }

            @Override
            public void onAdOpened() {
                // Opening the interstitial reports it started, and closing it reports it finished.
                listener.onAdStarted(AdmobInterstitialAd.this);
            }

            @Override
            public void onAdClosed() {
                listener.onAdFinished(AdmobInterstitialAd.this);
            }

            @Override
            public void onAdLeftApplication() {
                listener.onAdClicked(AdmobInterstitialAd.this);
            }
        });
        AdRequest.Builder builder = new AdRequest.Builder();
        String testDevice = AdUtil.getAdmobTestDevice(params);
        if (!StringUtil.isBlank(testDevice)) {
            builder.addTestDevice(testDevice);
        }
        logger.debug("loadAd adId:" + adId);
        ad.loadAd(builder.build());
        listener.onAdImpression(this);
        session.start();
        // Stored only after the request is issued; on the library-missing path it stays null and
        // show does nothing.
        interstitial = ad;
    }

    @Override
    public void show() {
        // isLoaded is false while the request is pending or after it failed, so show then returns
        // without displaying or notifying.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            // The shown notice is posted through mainHandler after AdMob's show call.
            AdUtil.notifyShown(mainHandler, listener, this);
        }
    }

    @Override
    public void release() {
        logger.debug("destroy:" + interstitial);
        // Only drops the reference; any later show returns without doing anything.
        interstitial = null;
    }
}
