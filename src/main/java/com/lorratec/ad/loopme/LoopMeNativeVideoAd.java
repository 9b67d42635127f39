/*
 * Serves a LoopMe video unit as a BannerAd, with a default size of 320x250 instead of a banner
 * strip. load creates a session-bound dispatcher, checks the LoopMe library, sizes and binds a
 * LoopMeBannerView, maps the banner listener events onto dispatcher calls and starts loading.
 * Display waits until the view is attached to a window, where the attach listener calls show().
 * The banner field links load to getView, pause, resume and release, and it is set only at the end
 * of a full load.
 */
package com.lorratec.ad.loopme;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.loopme.LoopMeBanner;
import com.loopme.LoopMeBannerView;
import com.loopme.common.LoopMeError;
import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackDispatcher;
import com.lorratec.ad.BannerAd;
import com.lorratec.ad.util.AdLoadSession;
import com.lorratec.ad.util.AdLogger;
import com.lorratec.ad.util.AdUtil;
import com.lorratec.util.DisplayUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

public class LoopMeNativeVideoAd extends BannerAd {
    private static final Logger logger = LoggerFactory.getLogger("AdNativeVideoLoopme");
    private LoopMeBanner banner;

    @Override
    public void load(Context context, Map<String, Object> params, final AdCallback<BannerAd> callback) {
        // Set before any check, so it holds the unit even after an early return.
        config = AdUtil.getUnit(params);
        final AdLoadSession session = new AdLoadSession();
        AdLogger adLogger = AdUtil.getLogger(params);
        // Every listener event below is sent here rather than to callback, so the session and the
        // unit logger observe it.
        final AdCallback<BannerAd> dispatcher = new AdCallbackDispatcher<>(session, adLogger, callback);
        // Started before the library check, so the error path below also runs inside a started
        // session.
        session.start(this, AdUtil.getUnitTimeout(params), dispatcher, logger);
        if (!AdUtil.isLoopMeAvailable()) {
            logger.debug("onFailed library not exist");
            // Sends code 6 via mainHandler and returns with banner still null, so the lifecycle
            // methods do nothing.
            AdUtil.reportError(mainHandler, dispatcher, this, 6,
                    "library not exist", "library not exist");
            return;
        }
        String adId = AdUtil.getUnitId(params);
        String adSize = AdUtil.getUnitSize(params);
        Point size = AdUtil.parseSize(adSize);
        // If the size string does not parse, the view falls back to 320x250; a parsed Point is
        // used as is.
        if (size == null) {
            size = new Point(320, 250);
        }
        final LoopMeBanner loopMeBanner = LoopMeBanner.getInstance(adId, context);
        loopMeBanner.setListener(new LoopMeBanner.Listener() {
            @Override
            public void onLoopMeBannerLoadSuccess(LoopMeBanner loopMeBanner) {
                logger.debug("onLoopMeBannerLoadSuccess");
                dispatcher.onAdLoaded(LoopMeNativeVideoAd.this);
            }

            @Override
            public void onLoopMeBannerLoadFail(LoopMeBanner loopMeBanner, LoopMeError loopMeError) {
                logger.debug("onLoopMeBannerLoadFail error:" + (loopMeError != null ? loopMeError.getMessage() : null));
                // Load failures use code 1; a null LoopMeError passes a null message and a null
                // cause.
                dispatcher.onAdError(LoopMeNativeVideoAd.this, 1,
                        loopMeError != null ? loopMeError.getMessage() : null, loopMeError);
            }

            @Override
            public void onLoopMeBannerShow(LoopMeBanner loopMeBanner) {
                logger.debug("onLoopMeBannerShow");
                dispatcher.onAdStarted(LoopMeNativeVideoAd.this);
            }

            @Override
            public void onLoopMeBannerHide(LoopMeBanner loopMeBanner) {
                logger.debug("onLoopMeBannerHide");
                dispatcher.onAdFinished(LoopMeNativeVideoAd.this);
            }

            @Override
            public void onLoopMeBannerClicked(LoopMeBanner loopMeBanner) {
                logger.debug("onLoopMeBannerClicked");
                dispatcher.onAdClosed(LoopMeNativeVideoAd.this);
            }

            @Override
            public void onLoopMeBannerLeaveApp(LoopMeBanner loopMeBanner) {
                logger.debug("onLoopMeBannerLeaveApp");
                dispatcher.onAdClicked(LoopMeNativeVideoAd.this);
            }

            @Override
            public void onLoopMeBannerVideoDidReachEnd(LoopMeBanner loopMeBanner) {
                logger.debug("onLoopMeBannerVideoDidReachEnd");
                // The video's end becomes a generic event with an empty AdInfo.
                dispatcher.onAdEvent(LoopMeNativeVideoAd.this, new AdCallback.AdInfo() {
                });
            }

            @Override
            public void onLoopMeBannerExpired(LoopMeBanner loopMeBanner) {
                // Expiry only logs and sends nothing to the dispatcher.
                logger.debug("onLoopMeBannerExpired");
            }
        });
        logger.debug("loadAd adId:" + adId);
        // Both dimensions are converted with toPixels before binding; with the default, the view
        // is toPixels(context, 320) wide and toPixels(context, 250) tall.
        loopMeBanner.bindView(new LoopMeBannerView(context, DisplayUtils.toPixels(context, size.x), DisplayUtils.toPixels(context, size.y)));
        loopMeBanner.load();
        dispatcher.onAdImpression(this);
        // The session ends right after load() is called, not when the listener reports success or
        // failure.
        session.finish();
        // bindAndTrack takes the view, the dispatcher and whether the request is unset; show()
        // runs on each attach to a window, and detach is ignored.
        AdUtil.bindAndTrack(logger, mainHandler, loopMeBanner.getBannerView(), this, dispatcher, AdUtil.isAdRequestUnset(params), new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                loopMeBanner.show();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
        // Assigned last, so after the library-missing return it stays null.
        banner = loopMeBanner;
    }

    @Override
    public View getView() {
        // Null until a full load has run.
        return banner != null ? banner.getBannerView() : null;
    }

    @Override
    public void pause() {
        // Guarded because banner is null after an early return or before load.
        if (banner != null) {
            banner.pause();
        }
    }

    @Override
    public void resume() {
        if (banner != null) {
            banner.resume();
        }
    }

    @Override
    public void release() {
        // The log line runs even when banner is null.
        logger.debug("destroy:" + banner);
        if (banner != null) {
            banner.destroy();
        }
    }
}
