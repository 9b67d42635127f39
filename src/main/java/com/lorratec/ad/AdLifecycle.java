package com.lorratec.ad;

import android.content.Context;

import com.lorratec.ad.model.AdData;

/**
 * Ad driven by explicit pause, resume, destroy and show hooks, each given a Context except show.
 */
public abstract class AdLifecycle implements ManagedAd<AdLifecycle> {
    protected AdData config;

    @Override
    public AdData getConfig() {
        return config;
    }

    public abstract void resume(Context context);

    public abstract void pause(Context context);

    public abstract void destroy(Context context);

    public abstract void show();
}
