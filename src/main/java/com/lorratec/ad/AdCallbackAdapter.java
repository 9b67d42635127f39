/*
 * Empty implementation of every AdCallback method, so a listener can extend it and override only
 * the events it needs.
 */
package com.lorratec.ad;

/**
 * Each override has an empty body, so calling super from a subclass adds nothing, and omitting it
 * loses nothing.
 */
public class AdCallbackAdapter<T> implements AdCallback<T> {
    @Override
    public void onAdImpression(T ad) {

    }

    @Override
    public void onAdLoaded(T ad) {

    }

    @Override
    public void onAdError(T ad, int errorCode, String errorMsg, Object extra) {

    }

    @Override
    public void onAdExpired(T ad) {

    }

    @Override
    public void onAdReward(T ad) {

    }

    @Override
    public void onAdStarted(T ad) {

    }

    @Override
    public void onAdFinished(T ad) {

    }

    @Override
    public void onAdClosed(T ad) {

    }

    @Override
    public void onAdClicked(T ad) {

    }

    @Override
    public void onAdEvent(T ad, AdCallback.AdInfo info) {

    }
}
