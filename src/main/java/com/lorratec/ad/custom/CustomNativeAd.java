/*
 * Serves a native ad from the unit config alone. load reports success at once without a network
 * request. createView fills a bound holder's headline, body, icon and media views from the config,
 * tracks the root view and opens the unit's url on click. listener and trackImpressions are set in
 * load and read by createView, so load must run first.
 */
package com.lorratec.ad.custom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackDispatcher;
import com.lorratec.ad.NativeAd;
import com.lorratec.ad.util.AdUtil;
import com.lorratec.ad.util.AdViewUtils;
import com.lorratec.ad.view.AdRequestInfo;
import com.lorratec.ad.view.AdViewHolder;
import com.lorratec.util.StringUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

/**
 * A native ad written in the config itself: the unit's title, content, icon_url and img_url fill
 * the views, and a click opens its url.
 */
public class CustomNativeAd extends NativeAd {
    private static final Logger logger = LoggerFactory.getLogger("AdNativeCustom");
    private AdCallback<NativeAd> listener;
    private boolean trackImpressions;

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<NativeAd> callback) {
        config = AdUtil.getUnit(params);
        // Built without a load session, so this ad has no unit timeout, unlike the AdMob adapters.
        listener = new AdCallbackDispatcher<>(AdUtil.<NativeAd>getLogger(params), callback);
        // Captured at load so that createView tracks with the request's setting.
        trackImpressions = AdUtil.isAdRequestUnset(params);
        logger.debug("loadAd title:" + config.getTitle());
        listener.onAdImpression(this);
        // Posted through mainHandler; nothing asynchronous precedes it.
        AdUtil.reportLoaded(mainHandler, listener, this);
    }

    @Override
    public View createView(final Context context, AdRequestInfo requestInfo, ViewGroup parent) {
        AdViewHolder holder = requestInfo.bindHolder(parent);
        // Without a holder no view is returned, so nothing is tracked and no click listener is
        // set.
        if (holder == null) {
            return null;
        }
        // The headline and body views are cast to TextView and set only when present.
        TextView titleView = (TextView) holder.getHeadlineView();
        if (titleView != null) {
            titleView.setText(config.getTitle());
        }
        TextView bodyView = (TextView) holder.getBodyView();
        if (bodyView != null) {
            bodyView.setText(config.getContent());
        }
        // A missing url or target view is skipped inside loadImage.
        loadImage(config.getIconUrl(), holder.getIconView());
        loadImage(config.getImgUrl(), holder.getMediaPlaceholder());
        View adView = holder.getRootView();
        AdUtil.trackView(logger, mainHandler, adView, this, listener, trackImpressions);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty url no activity starts, but the click is still reported below.
                // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer.
                if (!StringUtil.isEmpty(config.getUrl())) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                listener.onAdClicked(CustomNativeAd.this);
            }
        });
        return adView;
    }

    private void loadImage(String url, View target) {
        if (target != null && !StringUtil.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, AdViewUtils.toImageAware(target));
        }
    }

    @Override
    public void release() {
        // Holds nothing that needs freeing; it only logs.
        logger.debug("destroy");
    }
}
