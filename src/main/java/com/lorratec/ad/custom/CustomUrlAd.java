/*
 * Treats the unit's url as the whole ad. load checks that a url is present and posts success or an
 * error through mainHandler. open launches the url with ACTION_VIEW and reports the ad shown.
 */
package com.lorratec.ad.custom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackDispatcher;
import com.lorratec.ad.ExpressAd;
import com.lorratec.ad.util.AdUtil;
import com.lorratec.util.StringUtil;

import java.util.Map;

/**
 * A url ad: the unit's url, opened in the browser when the ad is shown. A unit without a url fails
 * with error 2.
 */
public class CustomUrlAd extends ExpressAd {
    private AdCallback<ExpressAd> listener;

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<ExpressAd> callback) {
        config = AdUtil.getUnit(params);
        listener = new AdCallbackDispatcher<>(AdUtil.<ExpressAd>getLogger(params), callback);
        if (StringUtil.isEmpty(config.getUrl())) {
            AdUtil.reportError(mainHandler, listener, this, 2, "Param Error", "Param Error");
        } else {
            AdUtil.reportLoaded(mainHandler, listener, this);
        }
    }

    /**
     * Expects a prior load, which sets the config and listener this method reads.
     */
    public void open(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        AdUtil.notifyShown(mainHandler, listener, this);
    }

    @Override
    public void release() {
    }
}
