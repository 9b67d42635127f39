/*
 * Wraps a LoopMe interstitial in the FullScreenAd contract. load builds a session-bound
 * dispatcher, checks that the LoopMe library exists, creates the interstitial for the unit id,
 * routes its listener events into the dispatcher and starts loading. show displays it later, but
 * only when the SDK reports it ready. The dispatcher is kept in the callback field, so show
 * reports the display through the same path as the load events. When load returns early,
 * interstitial stays null, so show and release do nothing.
 */
package com.lorratec.ad.loopme;

import android.app.Activity;
import android.content.Context;

import com.loopme.LoopMeInterstitial;
import com.loopme.common.LoopMeError;
import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackDispatcher;
import com.lorratec.ad.FullScreenAd;
import com.lorratec.ad.util.AdLoadSession;
import com.lorratec.ad.util.AdLogger;
import com.lorratec.ad.util.AdUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

public class LoopMeInterstitialAd extends FullScreenAd {
    private static final Logger logger = LoggerFactory.getLogger("AdInterstitialLoopme");
    private LoopMeInterstitial interstitial;
    /**
     * Holds the dispatcher from load, not the caller's own callback.
     */
    private AdCallback<FullScreenAd> callback;

    @Override
    public void load(Context context, Map<String, Object> params, final AdCallback<FullScreenAd> callback) {
        config = AdUtil.getUnit(params);
        final AdLoadSession session = new AdLoadSession();
        AdLogger adLogger = AdUtil.getLogger(params);
        final AdCallback<FullScreenAd> dispatcher = new AdCallbackDispatcher<>(session, adLogger, callback);
        session.start(this, AdUtil.getUnitTimeout(params), dispatcher, logger);
        // Stored before the library check, so callback is set even when interstitial is not.
        this.callback = dispatcher;
        if (!AdUtil.isLoopMeAvailable()) {
            logger.debug("onFailed library not exist");
            // Code 6 goes out through mainHandler, and load returns before any LoopMe call.
            AdUtil.reportError(mainHandler, dispatcher, this, 6,
                    "library not exist", "library not exist");
            return;
        }
        String adId = AdUtil.getUnitId(params);
        // Non-activity contexts are accepted as they are.
        if (!(context instanceof Activity)) {
        }
        // The instance is created from whatever context was passed, whether an activity or not.
        final LoopMeInterstitial loopMeInterstitial = LoopMeInterstitial.getInstance(adId, context);
        loopMeInterstitial.setListener(new LoopMeInterstitial.Listener() {
            @Override
            public void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial loopMeInterstitial) {
                logger.debug("onLoopMeInterstitialLoadSuccess");
                dispatcher.onAdLoaded(LoopMeInterstitialAd.this);
            }

            @Override
            public void onLoopMeInterstitialLoadFail(LoopMeInterstitial loopMeInterstitial, LoopMeError loopMeError) {
                logger.debug("onLoopMeInterstitialLoadFail error:" + (loopMeError != null ? loopMeError.getMessage() : null));
                // Load failures use code 1; a null error gives a null message and a null cause.
                dispatcher.onAdError(LoopMeInterstitialAd.this, 1,
                        loopMeError != null ? loopMeError.getMessage() : null, loopMeError);
            }

            @Override
            public void onLoopMeInterstitialShow(LoopMeInterstitial loopMeInterstitial) {
                logger.debug("onLoopMeInterstitialShow");
                dispatcher.onAdStarted(LoopMeInterstitialAd.this);
            }

            @Override
            public void onLoopMeInterstitialHide(LoopMeInterstitial loopMeInterstitial) {
                logger.debug("onLoopMeInterstitialHide");
                dispatcher.onAdFinished(LoopMeInterstitialAd.this);
            }

            @Override
            public void onLoopMeInterstitialClicked(LoopMeInterstitial loopMeInterstitial) {
                logger.debug("onLoopMeInterstitialClicked");
                dispatcher.onAdClosed(LoopMeInterstitialAd.this);
            }

            @Override
            public void onLoopMeInterstitialLeaveApp(LoopMeInterstitial loopMeInterstitial) {
                logger.debug("onLoopMeInterstitialLeaveApp");
                dispatcher.onAdClicked(LoopMeInterstitialAd.this);
            }

            @Override
            public void onLoopMeInterstitialExpired(LoopMeInterstitial loopMeInterstitial) {
                // Expiry is only logged; the caller is not told.
                logger.debug("onLoopMeInterstitialExpired");
            }

            @Override
            public void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial loopMeInterstitial) {
                logger.debug("onLoopMeInterstitialVideoDidReachEnd");
                // The end of the video goes out as a generic event with an empty AdInfo.
                dispatcher.onAdEvent(LoopMeInterstitialAd.this, new AdCallback.AdInfo() {
                });
            }
        });
        logger.debug("load adId:" + adId);
        loopMeInterstitial.load();
        dispatcher.onAdImpression(this);
        // The session is finished as soon as load() is started, before any listener result
        // arrives.
        session.finish();
        // Set only once the full load path has run.
        interstitial = loopMeInterstitial;
    }

    @Override
    public void show() {
        // A null interstitial counts as not ready, both in the log and in the check below.
        logger.debug("show ready:" + (interstitial != null ? interstitial.isReady() : false));
        // When the ad is not ready, show does nothing: no SDK call, no callback, no error.
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
            // notifyShown runs right after show() through mainHandler with the stored dispatcher,
            // apart from the SDK's own onLoopMeInterstitialShow event.
            AdUtil.notifyShown(mainHandler, callback, this);
        }
    }

    @Override
    public void release() {
        logger.debug("destroy:" + interstitial);
        // Guarded because interstitial stays null after the library-missing return.
        if (interstitial != null) {
            interstitial.destroy();
        }
    }
}
