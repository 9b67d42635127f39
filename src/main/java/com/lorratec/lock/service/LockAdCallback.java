/*
 * Casts the loader's untyped callbacks to Ad and forwards each one to a typed handler for the
 * lock's video ad. A load or a failure clears the service's adLoading flag, so that
 * LockService.loadVideoAd can start again. A loaded ad is parked in AdHolder.ad. Every onAdEvent
 * is treated as a reward: it empties AdHolder, starts the next load, dismisses and relaunches the
 * lock. A finished ad only relaunches the lock.
 */
package com.lorratec.lock.service;

import com.lorratec.ad.Ad;
import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackAdapter;
import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.manager.AdHolder;
import com.lorratec.lock.manager.LockLauncher;
import com.lorratec.lock.util.Logger;

class LockAdCallback extends AdCallbackAdapter {
    /**
     * Must be set before the callback goes to the loader, because the loaded, rewarded and failed
     * handlers dereference it.
     */
    LockService service;

    @Override
    public void onAdLoaded(Object ad) {
        onAdLoaded((Ad) ad);
    }

    @Override
    public void onAdError(Object ad, int error, String description, Object extra) {
        onAdLoadFailed((Ad) ad, error, description, extra);
    }

    @Override
    public void onAdEvent(Object ad, AdCallback.AdInfo info) {
        onAdRewarded((Ad) ad, info);
    }

    @Override
    public void onAdClosed(Object ad) {
        onAdClosed((Ad) ad);
    }

    @Override
    public void onAdFinished(Object ad) {
        onAdDismissed((Ad) ad);
    }

    public void onAdLoaded(Ad ad) {
        Logger.log("  视频广告 onLoaded");
        service.adLoading = false;
        AdHolder.ad = ad;
    }

    public void onAdRewarded(Ad ad, AdCallback.AdInfo info) {
        super.onAdEvent(ad, info);
        Logger.log("    视频广告 onRewarded  放完了  ");
        AdHolder.ad = null;
        service.loadVideoAd();
        AppComponents.getDismissHelper().dismiss();
        LockLauncher.launch();
    }

    public void onAdClosed(Ad ad) {
    }

    public void onAdLoadFailed(Ad ad, int error, String description, Object extra) {
        super.onAdError(ad, error, description, extra);
        Logger.log("   视频广告load onFailed  code=" + error + " msg=" + description);
        service.adLoading = false;
    }

    public void onAdDismissed(Ad ad) {
        super.onAdFinished(ad);
        LockLauncher.launch();
    }
}
