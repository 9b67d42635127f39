package com.lorratec.ad.facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackDispatcher;
import com.lorratec.ad.NativeAd;
import com.lorratec.ad.util.AdUtil;
import com.lorratec.ad.view.AdRequestInfo;

import java.util.Map;

/**
 * Facebook Audience Network native ad. Facebook's SDK is not part of this build, so a load ends in
 * error 6 ("library not exist"), as every adapter's does without its SDK.
 */
public class FacebookNativeAd extends NativeAd {

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<NativeAd> callback) {
        config = AdUtil.getUnit(params);
        if (!AdUtil.isFacebookAvailable()) {
            AdUtil.reportError(mainHandler, new AdCallbackDispatcher<>(AdUtil.<NativeAd>getLogger(params), callback), this, 6, "library not exist", "library not exist");
        }
    }

    @Override
    public View createView(Context context, AdRequestInfo requestInfo, ViewGroup parent) {
        return null;
    }

    @Override
    public void release() {
    }
}
