/*
 * Full-screen ad base class that carries its AdData config and adds a show hook.
 */
package com.lorratec.ad;

import com.lorratec.ad.model.AdData;

public abstract class FullScreenAd implements ManagedAd<FullScreenAd> {
    protected AdData config;

    @Override
    public AdData getConfig() {
        return config;
    }

    public abstract void show();
}
