/*
 * Wraps a LoopMe banner in the BannerAd contract. load wraps the caller's callback in a dispatcher
 * tied to an AdLoadSession, starts the session, checks that the LoopMe library is present, then
 * builds a sized banner view, routes the SDK listener events into the dispatcher and starts
 * loading. The banner is shown only when its view is attached to a window, through
 * AdUtil.bindAndTrack. The banner field is the state that getView, pause, resume and release
 * share.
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

public class LoopMeBannerAd extends BannerAd {
    private static final Logger logger = LoggerFactory.getLogger("AdBannerLoopme");
    private LoopMeBanner banner;

    @Override
    public void load(Context context, Map<String, Object> params, final AdCallback<BannerAd> callback) {
        // config is set from params before any check, so it holds the unit even when load returns
        // early.
        config = AdUtil.getUnit(params);
        final AdLoadSession session = new AdLoadSession();
        AdLogger adLogger = AdUtil.getLogger(params);
        // All listener events below go to this dispatcher, never straight to callback, so the
        // session and the per-unit logger see each of them.
        final AdCallback<BannerAd> dispatcher = new AdCallbackDispatcher<>(session, adLogger, callback);
        // The session starts before the library check, so the library-missing path also runs
        // inside a started session.
        session.start(this, AdUtil.getUnitTimeout(params), dispatcher, logger);
        if (!AdUtil.isLoopMeAvailable()) {
            logger.debug("onFailed library not exist");
            // Reports code 6 through mainHandler and returns before any LoopMe method is called.
            AdUtil.reportError(mainHandler, dispatcher, this, 6,
                    "library not exist", "library not exist");
            return;
        }
        String adId = AdUtil.getUnitId(params);
        String adSize = AdUtil.getUnitSize(params);
        // If parseSize gives null, the size falls back to 320x50; a size that parses, such as
        // Point(300, 250), is used unchanged.
        Point size = AdUtil.parseSize(adSize);
        if (size == null) {
            size = new Point(320, 50);
        }
        final LoopMeBanner loopMeBanner = LoopMeBanner.getInstance(adId, context);
        loopMeBanner.setListener(new LoopMeBanner.Listener() {
            @Override
            public void onLoopMeBannerLoadSuccess(LoopMeBanner loopMeBanner) {
                logger.debug("onLoopMeBannerLoadSuccess");
                dispatcher.onAdLoaded(LoopMeBannerAd.this);
            }

            @Override
            public void onLoopMeBannerLoadFail(LoopMeBanner loopMeBanner, LoopMeError loopMeError) {
                logger.debug("onLoopMeBannerLoadFail error:" + (loopMeError != null ? loopMeError.getMessage() : null));
                // Load failures use code 1; a null LoopMeError becomes a null message and a null
                // cause instead of throwing.
                dispatcher.onAdError(LoopMeBannerAd.this, 1,
                        loopMeError != null ? loopMeError.getMessage() : null, loopMeError);
            }

            @Override
            public void onLoopMeBannerShow(LoopMeBanner loopMeBanner) {
                logger.debug("onLoopMeBannerShow");
                dispatcher.onAdStarted(LoopMeBannerAd.this);
            }

            @Override
            public void onLoopMeBannerHide(LoopMeBanner loopMeBanner) {
                logger.debug("onLoopMeBannerHide");
                dispatcher.onAdFinished(LoopMeBannerAd.this);
            }

            @Override
            public void onLoopMeBannerClicked(LoopMeBanner loopMeBanner) {
                logger.debug("onLoopMeBannerClicked");
                dispatcher.onAdClosed(LoopMeBannerAd.this);
            }

            @Override
            public void onLoopMeBannerLeaveApp(LoopMeBanner loopMeBanner) {
                logger.debug("onLoopMeBannerLeaveApp");
                dispatcher.onAdClicked(LoopMeBannerAd.this);
            }

            @Override
            public void onLoopMeBannerVideoDidReachEnd(LoopMeBanner loopMeBanner) {
                logger.debug("onLoopMeBannerVideoDidReachEnd");
                // The end of the video is reported as a generic event carrying an empty AdInfo.
                dispatcher.onAdEvent(LoopMeBannerAd.this, new AdCallback.AdInfo() {
                });
            }

            @Override
            public void onLoopMeBannerExpired(LoopMeBanner loopMeBanner) {
                // Expiry is only logged and fires no callback.
                logger.debug("onLoopMeBannerExpired");
            }
        });
        logger.debug("loadAd adId:" + adId);
        // The view is bound before load(), and each dimension goes through toPixels; the default
        // becomes toPixels(context, 320) by toPixels(context, 50).
        loopMeBanner.bindView(new LoopMeBannerView(context, DisplayUtils.toPixels(context, size.x), DisplayUtils.toPixels(context, size.y)));
        loopMeBanner.load();
        dispatcher.onAdImpression(this);
        // The session is finished here, right after load() is started, not in the success or
        // failure listener.
        session.finish();

        // bindAndTrack gets the banner view, the dispatcher and whether the ad request is unset;
        // this listener calls show() on every attach to a window and does nothing on detach.
        AdUtil.bindAndTrack(logger, mainHandler, loopMeBanner.getBannerView(), this, dispatcher, AdUtil.isAdRequestUnset(params), new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                loopMeBanner.show();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
        // Assigned only at the end of a full load. After the early return it stays null, so
        // getView returns null and pause, resume and release do nothing.
        banner = loopMeBanner;
    }

    @Override
    public View getView() {
        // Gives null whenever load returned early or has not run.
        return banner != null ? banner.getBannerView() : null;
    }

    @Override
    public void pause() {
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
        // Logs even when banner is null, before the null check.
        logger.debug("destroy:" + banner);
        if (banner != null) {
            banner.destroy();
        }
    }
}
