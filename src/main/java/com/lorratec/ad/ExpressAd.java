/*
 * Express ad base class that only carries its AdData config.
 */
package com.lorratec.ad;

import com.lorratec.ad.model.AdData;

public abstract class ExpressAd implements ManagedAd<ExpressAd> {
    protected AdData config;

    @Override
    public AdData getConfig() {
        return config;
    }

}
