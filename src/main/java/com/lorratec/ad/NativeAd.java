/*
 * Native ad base class that carries its AdData config. Subclasses build the ad's View from a
 * context, request info and parent group.
 */
package com.lorratec.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorratec.ad.model.AdData;
import com.lorratec.ad.view.AdRequestInfo;

public abstract class NativeAd implements ManagedAd<NativeAd> {
    protected AdData config;

    @Override
    public AdData getConfig() {
        return config;
    }

    public abstract View createView(Context context, AdRequestInfo requestInfo, ViewGroup parent);
}
