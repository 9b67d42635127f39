/*
 * Wraps an AdMob AdView as a BannerAd. load builds and sizes the view, routes AdMob's listener
 * events to a dispatcher-wrapped callback, issues the request and starts the load session. It then
 * stores the view for getView, pause, resume and release. On a fresh instance adView stays null
 * until load reaches its last step, which is why every lifecycle method checks it for null.
 */
package com.lorratec.ad.admob;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackDispatcher;
import com.lorratec.ad.BannerAd;
import com.lorratec.ad.util.AdLoadSession;
import com.lorratec.ad.util.AdLogger;
import com.lorratec.ad.util.AdUtil;
import com.lorratec.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

/**
 * Banner adapter over AdMob's AdView, sized by the unit (320x50 when it names none). As in the
 * other banners, release destroys it.
 */
public class AdmobBannerAd extends BannerAd {
    private static final Logger logger = LoggerFactory.getLogger("AdBannerAdmob");
    private AdView adView;

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<BannerAd> callback) {
        // config is read before the library check, so it is set even on the path that reports the
        // missing library.
        config = AdUtil.getUnit(params);
        AdLoadSession session = new AdLoadSession();
        AdLogger adLogger = AdUtil.getLogger(params);
        // Every event below goes through this dispatcher, which holds the session and the unit's
        // logger, and never straight to the caller's callback.
        final AdCallback<BannerAd> listener = new AdCallbackDispatcher<>(session, adLogger, callback);
        // The session is initialised with the unit timeout before any early return, but it is
        // started only at the end of a successful setup.
        session.init(this, AdUtil.getUnitTimeout(params), listener, logger);
        if (!AdUtil.isAdMobAvailable()) {
            logger.debug("onFailed library not exist");
            // The error is posted through mainHandler and load returns before any view exists, so
            // adView keeps its previous value.
            AdUtil.reportError(mainHandler, listener, this, 6, "library not exist", "library not exist");
            return;
        }
        String adId = AdUtil.getUnitId(params);
        // A null parse result means the unit gives no usable size, and AdSize.BANNER is used; a
        // parsed Point of x=300, y=250 becomes new AdSize(300, 250).
        Point size = AdUtil.parseSize(AdUtil.getUnitSize(params));
        AdView view = new AdView(context);
        view.setAdSize(size != null ? new AdSize(size.x, size.y) : AdSize.BANNER);
        view.setAdUnitId(adId);
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                logger.debug("onAdLoaded");
                listener.onAdLoaded(AdmobBannerAd.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                logger.debug("onAdFailedToLoad errorCode:" + errorCode);
                // AdMob's code is passed both as a name and raw; for example, 3 gives "NO_FILL"
                // along with 3.
                listener.onAdError(AdmobBannerAd.this, 1, AdmobUtils.getErrorMessage(errorCode), errorCode);
            }

            @Override
            public void onAdOpened() {
                listener.onAdClosed(AdmobBannerAd.this);
            }

            @Override
            public void onAdClosed() {
                listener.onAdFinished(AdmobBannerAd.this);
            }

            @Override
            public void onAdLeftApplication() {
                listener.onAdClicked(AdmobBannerAd.this);
            }
        });
        AdRequest.Builder builder = new AdRequest.Builder();
        String testDevice = AdUtil.getAdmobTestDevice(params);
        // A blank test device is skipped, so normal requests carry no test id.
        if (!StringUtil.isBlank(testDevice)) {
            builder.addTestDevice(testDevice);
        }
        logger.debug("loadAd adId:" + adId);
        view.loadAd(builder.build());
        listener.onAdImpression(this);
        session.start();
        // Tracking gets the view and whether the unit left its ad request unset; adView is
        // assigned after this, so getView returns null until load has passed here.
        AdUtil.trackView(logger, mainHandler, view, this, listener, AdUtil.isAdRequestUnset(params));
        adView = view;
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void pause() {
        // Null when load never got past the library check.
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
        // Logs before the check, so a release without a loaded view logs "destroy:null".
        logger.debug("destroy:" + adView);
        if (adView != null) {
            adView.destroy();
        }
    }
}
