package com.lorratec.ad.inmobi;

import android.content.Context;

import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackDispatcher;
import com.lorratec.ad.FullScreenAd;
import com.lorratec.ad.util.AdUtil;

import java.util.Map;

/**
 * InMobi interstitial. InMobi's SDK is not part of this build, so a load ends in error 6 ("library
 * not exist"), as every adapter's does without its SDK.
 */
public class InmobiInterstitialAd extends FullScreenAd {

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<FullScreenAd> callback) {
        config = AdUtil.getUnit(params);
        if (!AdUtil.isInMobiAvailable()) {
            AdUtil.reportError(mainHandler, new AdCallbackDispatcher<>(AdUtil.<FullScreenAd>getLogger(params), callback), this, 6, "library not exist", "library not exist");
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void release() {
    }
}
