package com.lorratec.ad.facebook;

import android.content.Context;

import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackDispatcher;
import com.lorratec.ad.AdLifecycle;
import com.lorratec.ad.util.AdUtil;

import java.util.Map;

/**
 * Facebook Audience Network rewarded video. Facebook's SDK is not part of this build, so a load
 * ends in error 6 ("library not exist"), as every adapter's does without its SDK.
 */
public class FacebookRewardedVideoAd extends AdLifecycle {

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<AdLifecycle> callback) {
        config = AdUtil.getUnit(params);
        if (!AdUtil.isFacebookAvailable()) {
            AdUtil.reportError(mainHandler, new AdCallbackDispatcher<>(AdUtil.<AdLifecycle>getLogger(params), callback), this, 6, "library not exist", "library not exist");
        }
    }

    @Override
    public void resume(Context context) {
    }

    @Override
    public void pause(Context context) {
    }

    @Override
    public void destroy(Context context) {
    }

    @Override
    public void show() {
    }

    @Override
    public void release() {
    }
}
