package com.lorratec.ad.inmobi;

import android.content.Context;
import android.view.View;

import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackDispatcher;
import com.lorratec.ad.BannerAd;
import com.lorratec.ad.util.AdUtil;

import java.util.Map;

/**
 * InMobi banner. InMobi's SDK is not part of this build, so a load ends in error 6 ("library not
 * exist"), as every adapter's does without its SDK.
 */
public class InmobiBannerAd extends BannerAd {

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<BannerAd> callback) {
        config = AdUtil.getUnit(params);
        if (!AdUtil.isInMobiAvailable()) {
            AdUtil.reportError(mainHandler, new AdCallbackDispatcher<>(AdUtil.<BannerAd>getLogger(params), callback), this, 6, "library not exist", "library not exist");
        }
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void release() {
    }
}
