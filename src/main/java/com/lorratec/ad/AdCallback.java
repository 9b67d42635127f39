/*
 * Callback contract for an ad of type T: one method per lifecycle event, plus error details and a
 * generic event carrying an AdInfo marker.
 */
package com.lorratec.ad;

public interface AdCallback<T> {

    interface AdInfo {
    }

    void onAdEvent(T ad, AdInfo info);

    void onAdLoaded(T ad);

    void onAdImpression(T ad);

    void onAdClicked(T ad);

    void onAdClosed(T ad);

    void onAdReward(T ad);

    void onAdError(T ad, int errorCode, String errorMsg, Object extra);

    void onAdExpired(T ad);

    void onAdStarted(T ad);

    void onAdFinished(T ad);
}
