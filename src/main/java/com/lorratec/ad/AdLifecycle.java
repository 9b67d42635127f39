package com.lorratec.ad;

import android.content.Context;

import com.lorratec.ad.model.AdData;

/**
 * Ad driven by explicit init, load, show and release hooks, each given a Context except release.
 */
public abstract class AdLifecycle implements ManagedAd<AdLifecycle> {
    protected AdData config;

    @Override
    public AdData getConfig() {
        return config;
    }

    public abstract void onInit(Context context);

    public abstract void onLoad(Context context);

    public abstract void onShow(Context context);

    public abstract void onRelease();
}
