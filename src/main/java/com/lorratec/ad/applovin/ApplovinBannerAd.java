/*
 * Loads an AppLovin banner view and forwards its load, display and click events to the caller
 * through an AdCallbackDispatcher tied to an AdLoadSession. load builds the view, attaches the
 * listeners and requests an ad. The view is stored in the field only at the end of load, so
 * getView, pause, resume and release do nothing useful before a successful load.
 */
package com.lorratec.ad.applovin;

import android.content.Context;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackDispatcher;
import com.lorratec.ad.BannerAd;
import com.lorratec.ad.util.AdLoadSession;
import com.lorratec.ad.util.AdLogger;
import com.lorratec.ad.util.AdUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

public class ApplovinBannerAd extends BannerAd {

    private static final Logger log = LoggerFactory.getLogger("AdBannerApplovin");

    private AppLovinAdView adView;

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<BannerAd> callback) {
        // Sets the inherited unit config from the params before anything else.
        config = AdUtil.getUnit(params);
        final AdLoadSession session = new AdLoadSession<>();
        final AdLogger adLog = AdUtil.getLogger(params);
        // Every event below goes through this dispatcher, which holds the session and the logger.
        final AdCallback<BannerAd> listener = new AdCallbackDispatcher<>(session, adLog, callback);
        // Starts the session with the unit's timeout before any event can fire.
        session.start(this, AdUtil.getUnitTimeout(params), listener, log);

        // If the library is absent, error code 6 is posted through mainHandler and load returns
        // before a view is created.
        if (!AdUtil.isAppLovinAvailable()) {
            log.debug("onFailed library not exist");
            AdUtil.reportError(mainHandler, listener, this, 6, "library not exist", "library not exist");
            return;
        }

        String adId = AdUtil.getUnitId(params);
        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, context);
        adView.setAdLoadListener(new AppLovinAdLoadListener() {

            @Override
            public void adReceived(AppLovinAd ad) {
                log.debug("adReceived");
                listener.onAdLoaded(ApplovinBannerAd.this);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                log.debug("failedToReceiveAd errorCode:" + errorCode);
                // Reports category 1 with both the name and the raw code; for example, -102 is
                // reported as "FETCH_AD_TIMEOUT" together with -102.
                listener.onAdError(ApplovinBannerAd.this, 1, AdErrorCodes.getErrorName(errorCode), errorCode);
            }

        });
        adView.setAdDisplayListener(new AppLovinAdDisplayListener() {

            @Override
            public void adDisplayed(AppLovinAd ad) {
                log.debug("adDisplayed");
                listener.onAdStarted(ApplovinBannerAd.this);
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                // Hiding is only logged and sends no callback.
                log.debug("adHidden");
            }

        });
        adView.setAdClickListener(new AppLovinAdClickListener() {

            @Override
            public void adClicked(AppLovinAd ad) {
                log.debug("adClicked");
                listener.onAdClicked(ApplovinBannerAd.this);
            }

        });
        log.debug("loadAd adId:" + adId);
        adView.loadNextAd();
        // The impression is reported right after the request is issued, before the load listener
        // has reported success or failure, and the session is finished immediately after.
        listener.onAdImpression(ApplovinBannerAd.this);
        session.finish();

        // The last argument tells the view tracker whether to count impressions, taken from
        // whether the params leave the ad request unset.
        AdUtil.trackView(log, mainHandler, adView, this, listener, AdUtil.isAdRequestUnset(params));
        this.adView = adView;
    }

    @Override
    public View getView() {
        // Returns null until load has stored a view.
        return adView == null ? null : adView;
    }

    @Override
    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void release() {
        log.debug("destroy:" + adView);
        if (adView != null) {
            adView.destroy();
        }
    }

}
