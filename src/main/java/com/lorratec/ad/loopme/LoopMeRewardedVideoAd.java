/*
 * Runs a LoopMe interstitial as a rewarded video under AdLifecycle. load wraps the caller's
 * callback in a dispatcher tied to an AdLoadSession, checks the LoopMe library, creates the
 * interstitial for the unit id, maps each listener event to a dispatcher call and starts loading.
 * show later displays it only when the SDK reports it ready, then reports the display through the
 * stored dispatcher. pause and resume only log, while destroy and release both destroy the
 * interstitial.
 */
package com.lorratec.ad.loopme;

import android.app.Activity;
import android.content.Context;

import com.loopme.LoopMeInterstitial;
import com.loopme.common.LoopMeError;
import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackDispatcher;
import com.lorratec.ad.AdLifecycle;
import com.lorratec.ad.util.AdLoadSession;
import com.lorratec.ad.util.AdLogger;
import com.lorratec.ad.util.AdUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

/**
 * Rewarded video adapter over LoopMeInterstitial, driven through the AdLifecycle hooks.
 */
public class LoopMeRewardedVideoAd extends AdLifecycle {
    /**
     * The logger name sets this adapter's log output apart from the interstitial adapter, which
     * wraps the same SDK class.
     */
    private static final Logger logger = LoggerFactory.getLogger("AdRewardedVideoLoopme");
    private LoopMeInterstitial interstitial;
    /**
     * Holds the dispatcher built in load, which show reuses.
     */
    private AdCallback<AdLifecycle> callback;

    @Override
    public void load(Context context, Map<String, Object> params, final AdCallback<AdLifecycle> callback) {
        config = AdUtil.getUnit(params);
        final AdLoadSession session = new AdLoadSession();
        AdLogger adLogger = AdUtil.getLogger(params);
        final AdCallback<AdLifecycle> dispatcher = new AdCallbackDispatcher<>(session, adLogger, callback);
        session.start(this, AdUtil.getUnitTimeout(params), dispatcher, logger);
        // Stored before the library check, so show can still reach the dispatcher when
        // interstitial is null.
        this.callback = dispatcher;
        if (!AdUtil.isLoopMeAvailable()) {
            logger.debug("onFailed library not exist");
            // Reports code 6 through mainHandler and returns with interstitial still null.
            AdUtil.reportError(mainHandler, dispatcher, this, 6,
                    "library not exist", "library not exist");
            return;
        }
        String adId = AdUtil.getUnitId(params);
        // Non-activity contexts are accepted as they are.
        if (!(context instanceof Activity)) {
        }
        // The context is passed to getInstance as given, activity or not.
        final LoopMeInterstitial loopMeInterstitial = LoopMeInterstitial.getInstance(adId, context);
        loopMeInterstitial.setListener(new LoopMeInterstitial.Listener() {
            @Override
            public void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial loopMeInterstitial) {
                logger.debug("onLoopMeInterstitialLoadSuccess");
                dispatcher.onAdLoaded(LoopMeRewardedVideoAd.this);
            }

            @Override
            public void onLoopMeInterstitialLoadFail(LoopMeInterstitial loopMeInterstitial, LoopMeError loopMeError) {
                logger.debug("onLoopMeInterstitialLoadFail error:" + (loopMeError != null ? loopMeError.getMessage() : null));
                // Load failures use code 1; a null error yields a null message and a null cause.
                dispatcher.onAdError(LoopMeRewardedVideoAd.this, 1,
                        loopMeError != null ? loopMeError.getMessage() : null, loopMeError);
            }

            @Override
            public void onLoopMeInterstitialShow(LoopMeInterstitial loopMeInterstitial) {
                logger.debug("onLoopMeInterstitialShow");
                dispatcher.onAdStarted(LoopMeRewardedVideoAd.this);
            }

            @Override
            public void onLoopMeInterstitialHide(LoopMeInterstitial loopMeInterstitial) {
                logger.debug("onLoopMeInterstitialHide");
                dispatcher.onAdFinished(LoopMeRewardedVideoAd.this);
            }

            @Override
            public void onLoopMeInterstitialClicked(LoopMeInterstitial loopMeInterstitial) {
                logger.debug("onLoopMeInterstitialClicked");
                dispatcher.onAdClosed(LoopMeRewardedVideoAd.this);
            }

            @Override
            public void onLoopMeInterstitialLeaveApp(LoopMeInterstitial loopMeInterstitial) {
                logger.debug("onLoopMeInterstitialLeaveApp");
                dispatcher.onAdClicked(LoopMeRewardedVideoAd.this);
            }

            @Override
            public void onLoopMeInterstitialExpired(LoopMeInterstitial loopMeInterstitial) {
                // Expiry is logged only; no callback fires.
                logger.debug("onLoopMeInterstitialExpired");
            }

            @Override
            public void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial loopMeInterstitial) {
                logger.debug("onLoopMeInterstitialVideoDidReachEnd");
                // The end of the video is sent as a generic event with an empty AdInfo; no other
                // reward data is attached here.
                dispatcher.onAdEvent(LoopMeRewardedVideoAd.this, new AdCallback.AdInfo() {
                });
            }
        });
        logger.debug("load adId:" + adId);
        loopMeInterstitial.load();
        dispatcher.onAdImpression(this);
        // The session is finished right after load() starts, not in the listener.
        session.finish();
        // Assigned only after the full load path has run.
        interstitial = loopMeInterstitial;
    }

    @Override
    public void pause(Context context) {
        // Only logs; the interstitial itself is not paused.
        logger.debug("on pause:" + interstitial);
    }

    @Override
    public void show() {
        // A null interstitial is logged and treated as not ready.
        logger.debug("show ready:" + (interstitial != null ? interstitial.isReady() : false));
        // If the ad is not ready, nothing is shown and nothing is reported.
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
            // The display is reported through mainHandler right after show(), separately from
            // onLoopMeInterstitialShow.
            AdUtil.notifyShown(mainHandler, callback, this);
        }
    }

    @Override
    public void resume(Context context) {
        // Only logs; nothing is resumed.
        logger.debug("on resume:" + interstitial);
    }

    @Override
    public void destroy(Context context) {
        // The context is not used; this does the same destroy as release.
        logger.debug("on destroy:" + interstitial);
        if (interstitial != null) {
            interstitial.destroy();
        }
    }

    @Override
    public void release() {
        logger.debug("destroy:" + interstitial);
        // Guarded because interstitial stays null after an early return in load.
        if (interstitial != null) {
            interstitial.destroy();
        }
    }
}
