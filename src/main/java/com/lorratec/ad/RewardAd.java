/*
 * Reward ad base class that only carries its AdData config.
 */
package com.lorratec.ad;

import com.lorratec.ad.model.AdData;

public abstract class RewardAd implements ManagedAd<RewardAd> {
    protected AdData config;


    @Override
    public AdData getConfig() {
        return config;
    }
}
