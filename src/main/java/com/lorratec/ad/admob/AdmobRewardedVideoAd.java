/*
 * Requests a rewarded video through the shared instance from MobileAds.getRewardedVideoAdInstance
 * and forwards its listener events to the caller through an AdCallbackDispatcher tied to a load
 * session. load must run first, because it sets listener and, once the request is sent,
 * rewardedAd. show, pause, resume, destroy and release each check rewardedAd for null before using
 * it. show plays the video and reports shown only when the SDK says the ad is loaded.
 */
package com.lorratec.ad.admob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackDispatcher;
import com.lorratec.ad.AdLifecycle;
import com.lorratec.ad.util.AdLoadSession;
import com.lorratec.ad.util.AdLogger;
import com.lorratec.ad.util.AdUtil;
import com.lorratec.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

/**
 * Wraps the rewarded video instance from MobileAds.getRewardedVideoAdInstance. destroy destroys it
 * with a context, and release destroys it without one.
 */
public class AdmobRewardedVideoAd extends AdLifecycle
{

    private final static Logger logger = LoggerFactory.getLogger("AdRewardedVideoAdmob");

    /**
     * Set at the end of load, after the request. It stays null when the SDK is missing, which
     * turns every later method into a no-op.
     */
    private RewardedVideoAd rewardedAd;
    /**
     * Holds the dispatcher from load, which show uses for the shown report.
     */
    private AdCallback<AdLifecycle> listener;

    @Override
    public void load(final Context context, Map<String,Object> options, final AdCallback<AdLifecycle> callback) {
        config = AdUtil.getUnit(options);

        //! we use custom load dispatcher
        AdLoadSession loadSession = new AdLoadSession();
        AdLogger adLogger = AdUtil.getLogger(options);
        final AdCallback<AdLifecycle> listener = new AdCallbackDispatcher<>(loadSession, adLogger, callback);
        // init runs before the availability check, so the code 6 error on the early return goes
        // through a prepared dispatcher. start runs only after loadAd.
        loadSession.init(this, AdUtil.getUnitTimeout(options), listener, logger);
        this.listener = listener;

        //! try load admob video ad
        if (!AdUtil.isAdMobAvailable()) {
            logger.debug("onFailed library not exist");
            AdUtil.reportError(mainHandler, listener, this, 6, "library not exist", "library not exist");
            return;
        }

        //! get config & do load
        String adId = AdUtil.getUnitId(options);
        // The listener is installed on this instance before loadAd is called, so it is already in
        // place for the events of this request.
        RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);

        //! listeners
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                logger.debug("onRewardedVideoAdLoaded");
                listener.onAdLoaded(AdmobRewardedVideoAd.this);
            }

            @Override
            public void onRewardedVideoAdOpened() {
                logger.debug("onRewardedVideoAdOpened");
                listener.onAdStarted(AdmobRewardedVideoAd.this);
            }

            @Override
            public void onRewardedVideoStarted() {
                logger.debug("onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                logger.debug("onRewardedVideoAdClosed");
                listener.onAdFinished(AdmobRewardedVideoAd.this);
            }

            @Override
            public void onRewarded(RewardItem reward) {
                logger.debug("onRewarded reward:" + reward);
                // The reward item is only logged. The event carries an empty AdInfo, so the
                // reward's type and amount do not reach the caller.
                listener.onAdEvent(AdmobRewardedVideoAd.this, new AdCallback.AdInfo() {
                });
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                logger.debug("onRewardedVideoAdLeftApplication");
                // Leaving the application is reported as two events: closed first, then clicked.
                listener.onAdClosed(AdmobRewardedVideoAd.this);
                listener.onAdClicked(AdmobRewardedVideoAd.this);
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                logger.debug("onRewardedVideoAdFailedToLoad errorCode:" + errorCode + " errorMsg:" + AdmobUtils.getErrorMessage(errorCode));
                // As in the native ad, a failure is reported as code 1 with the AdmobUtils message
                // and the raw SDK code.
                listener.onAdError(AdmobRewardedVideoAd.this, 1, AdmobUtils.getErrorMessage(errorCode), errorCode);
            }
        });

        //! do load ad
        logger.debug("loadAd adId:" + adId);
        AdRequest.Builder builder = new AdRequest.Builder();
        String testDevice = AdUtil.getAdmobTestDevice(options);
        if (!StringUtil.isBlank(testDevice)) {
            builder.addTestDevice(testDevice);
        }
        rewardedVideoAd.loadAd(adId, builder.build());
        listener.onAdImpression(this);
        loadSession.start();
        this.rewardedAd = rewardedVideoAd;
    }

    @Override
    public void show() {
        logger.debug("show loaded:" + (rewardedAd != null && rewardedAd.isLoaded()));
        // For example, before the load completes isLoaded is false, so the method logs and returns
        // without showing or notifying.
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.show();
            AdUtil.notifyShown(mainHandler, listener, this);
        }
    }

    @Override
    public void pause(Context context) {
        logger.debug("on pause:" + rewardedAd);
        if (rewardedAd != null) {
            rewardedAd.pause(context);
        }
    }

    @Override
    public void resume(Context context) {
        logger.debug("on resume:" + rewardedAd);
        if (rewardedAd != null) {
            rewardedAd.resume(context);
        }
    }

    @Override
    public void destroy(Context context) {
        logger.debug("on destroy:" + rewardedAd);
        if (rewardedAd != null) {
            rewardedAd.destroy(context);
        }
    }

    @Override
    public void release() {
        logger.debug("destroy:" + rewardedAd);
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
    }
}
