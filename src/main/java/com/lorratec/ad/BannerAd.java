/*
 * Banner ad base class that exposes its View with pause and resume hooks, plus a null-tolerant
 * helper for attaching it.
 */
package com.lorratec.ad;

import android.view.View;
import android.view.ViewGroup;

import com.lorratec.ad.model.AdData;

public abstract class BannerAd implements ManagedAd<BannerAd> {
    protected AdData config;

    @Override
    public AdData getConfig() {
        return config;
    }

    public abstract View getView();

    public abstract void pause();

    public abstract void resume();

    @Override
    public abstract void release();

    public static void addToGroup(BannerAd banner, ViewGroup container) {
        if (banner == null || container == null) {
            return;
        }
        View view = banner.getView();
        // A view that already has a parent, for example in another container, is left where it is
        // instead of being added again.
        if (view != null && view.getParent() == null) {
            container.addView(view);
        }
    }
}
