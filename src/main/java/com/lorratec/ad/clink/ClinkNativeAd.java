/*
 * Provides a native ad backed by a single Offer. load gets that offer in one of two ways:
 * synchronously from an OfferSource in the ad request, or from ClinkAdRequester on a shared
 * background pool. Either way, results are posted through mainHandler. createView binds the
 * offer's fields into the holder's views, reports that the ad started, starts view tracking, sends
 * the impression URL and attaches a click handler that opens the click URL. The nativeAd field is
 * written by load, sometimes from a worker thread, and read by the getters and by createView, so
 * views must be created only after onAdLoaded.
 */
package com.lorratec.ad.clink;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackDispatcher;
import com.lorratec.ad.AdLoader2;
import com.lorratec.ad.NativeAd;
import com.lorratec.ad.view.AdRequestInfo;
import com.lorratec.ad.view.AdViewHolder;
import com.lorratec.ad.model.AdResponse;
import com.lorratec.ad.model.Offer;
import com.lorratec.ad.util.AdLoadSession;
import com.lorratec.ad.util.AdLogger;
import com.lorratec.ad.util.AdReporter;
import com.lorratec.ad.util.AdUtil;
import com.lorratec.ad.util.AdViewUtils;
import com.lorratec.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClinkNativeAd extends NativeAd {

    private static final Logger log = LoggerFactory.getLogger("AdNativeClink");
    /**
     * One cached pool is shared by every instance; it creates threads as needed for concurrent
     * loads.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private Context context;
    private Offer nativeAd;
    /**
     * When true, clicks do not open the click URL and the impression URL is not reported, but
     * clicks are still passed to the listener.
     */
    private boolean skipClick = false;
    private AdCallback<NativeAd> listener;
    private AdReporter clinkTracker;
    private boolean trackImpressions = true;

    @Override
    public void load(final Context context, final Map<String, Object> params, AdCallback<NativeAd> callback) {
        this.context = context;
        config = AdUtil.getUnit(params);
        final AdLoadSession session = new AdLoadSession<>();
        final AdLogger adLog = AdUtil.getLogger(params);
        // The parameter, the local and the field all end up as the same dispatcher, so clicks
        // after load are reported through the load session.
        final AdCallback<NativeAd> listener = callback = new AdCallbackDispatcher<>(session, adLog, callback);
        this.listener = callback;
        this.trackImpressions = AdUtil.isAdRequestUnset(params);
        this.clinkTracker = AdUtil.getReporter(params);
        AdLoader2.AdRequest adRequest = AdUtil.getAdRequest(params);
        // A missing ad request means clicks are handled normally.
        this.skipClick = adRequest != null && adRequest.skipClick;
        final AdLoader2.OfferSource offerSource = adRequest != null ? adRequest.offerSource : null;
        final String url = AdUtil.getUrl(params);
        final String pubId = AdUtil.getPubId(params);
        final String appToken = AdUtil.getAppToken(params);
        // With an offer source, no url, pubId or appToken is needed. The impression is reported
        // before the offer is read, and a null offer is posted as error 1 "No Fill".
        if (offerSource != null) {
            log.debug("loadAd");
            listener.onAdImpression(ClinkNativeAd.this);
            Offer ad = offerSource.getOffer();
            if (ad == null) {
                log.debug("onFailed  msg:No Fill");
                AdUtil.reportError(mainHandler, listener, ClinkNativeAd.this, 1, "No Fill", "No Fill");
            } else {
                log.debug("onLoaded");
                nativeAd = ad;
                AdUtil.reportLoaded(mainHandler, listener, ClinkNativeAd.this);
            }
        } else {
            // A missing parameter is reported as error 2, before onAdImpression is sent.
            if (StringUtil.isEmpty(url) || StringUtil.isEmpty(pubId) || StringUtil.isEmpty(appToken)) {
                log.debug("onFailed  msg:Param Error");
                AdUtil.reportError(mainHandler, listener, ClinkNativeAd.this, 2, "Param Error", "Param Error");
                return;
            }

            log.debug("loadAd");
            listener.onAdImpression(ClinkNativeAd.this);
            // Runs the blocking request off the calling thread, and writes nativeAd from the
            // worker thread.
            executor.submit(new Runnable() {

                @Override
                public void run() {
                    AdResponse response = null;
                    String errorMsg = null;
                    try {
                        // Asks for exactly one offer.
                        response = ClinkAdRequester.requestNativeAds(context, url, pubId, appToken, 1);
                        // For example, a result of "fail" with message "bad token" gives errorMsg
                        // "bad token", and a success with count 0 gives "NoFill". An exception
                        // gives its message, which may be null.
                        if (response == null) {
                            errorMsg = "Unknown";
                        } else if (!"success".equalsIgnoreCase(response.getResult())) {
                            errorMsg = response.getMessage();
                        } else if (response.getCount() <= 0) {
                            errorMsg = "NoFill";
                        } else {
                            errorMsg = "success";
                        }
                    } catch (Exception e) {
                        errorMsg = e.getMessage();
                    }

                    // Success also requires a non-null first offer; only that first offer is used.
                    if (response != null && "success".equalsIgnoreCase(response.getResult()) && response.getCount() > 0 && response.getOffers().get(0) != null) {
                        Offer ad = (Offer) response.getOffers().get(0);
                        log.debug("onLoaded");
                        nativeAd = ad;
                        AdUtil.reportLoaded(mainHandler, listener, ClinkNativeAd.this);
                    } else {
                        log.debug("onFailed  msg:" + errorMsg);
                        AdUtil.reportError(mainHandler, listener, ClinkNativeAd.this, 1, errorMsg, errorMsg);
                    }
                }

            });
        }
    }

    @Override
    public void release() {
        // Only logs; the offer stays referenced.
        log.debug("destroy:" + nativeAd);
    }

    /**
     * Returns the URL string that loadImage expects, or null before load.
     */
    public Object getIconImage() {
        return nativeAd == null ? null : nativeAd.getIconUrl();
    }

    public Object getCoverImage() {
        return nativeAd == null ? null : nativeAd.getBannerUrl();
    }

    public String getClickUrl() {
        return nativeAd == null ? null : nativeAd.getClickUrl();
    }

    public String getCallToAction() {
        // Fixed text, since the offer supplies no call to action; advertiser and price are always
        // null and the rating is always 0.
        return "Download";
    }

    public String getTitle() {
        return nativeAd == null ? null : nativeAd.getTitle();
    }

    public String getDescription() {
        return nativeAd == null ? null : nativeAd.getDesc();
    }

    public String getAdvertiser() {
        return null;
    }

    public Double getStarRating() {
        return 0d;
    }

    public String getPrice() {
        return null;
    }

    /**
     * Ignores any resource that is not a non-empty String; the image loader fills the target
     * asynchronously.
     */
    public void loadImage(Object resource, View target) {
        if (resource instanceof String) {
            if (!StringUtil.isEmpty((String) resource)) {
                String url = (String) resource;
                ImageLoader.getInstance().displayImage(url, AdViewUtils.toImageAware(target));
            }
        }
    }

    /**
     * Opening the URL and notifying the listener are in separate try blocks, so a failure to open
     * still lets the click be reported.
     */
    public void attachClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!skipClick) {
                    try {
                        String url = getClickUrl();
                        if (!StringUtil.isEmpty(url)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Uses the context stored by load, so a view created before load would
                            // throw here, and the error would be logged.
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        log.error("onClick", e);
                    }
                }
                try {
                    if (listener != null) {
                        listener.onAdClicked(ClinkNativeAd.this);
                    }
                } catch (Exception e) {
                    log.error("onClick", e);
                }
            }

        });
    }

    /**
     * Returns null when there is no offer, no holder or no root view. Only views present in the
     * holder are filled, and the text views are cast, so the layout must supply TextViews for
     * them.
     */
    @Override
    public View createView(Context context, AdRequestInfo requestInfo, ViewGroup container) {
        Offer ad = nativeAd;
        if (ad == null) {
            return null;
        }

        AdViewHolder holder = requestInfo.bindHolder(container);
        if (holder == null) {
            return null;
        }

        View adView = holder.getRootView();
        if (adView == null) {
            return null;
        }

        View coverView = holder.getMediaPlaceholder();
        if (coverView != null) {
            loadImage(getCoverImage(), coverView);
        }

        TextView titleView = (TextView) holder.getHeadlineView();
        if (titleView != null) {
            titleView.setText(getTitle());
        }

        TextView descView = (TextView) holder.getBodyView();
        if (descView != null) {
            descView.setText(getDescription());
        }

        TextView callToActionView = (TextView) holder.getCallToActionView();
        if (callToActionView != null) {
            callToActionView.setText(getCallToAction());
        }

        TextView priceView = (TextView) holder.getPriceView();
        if (priceView != null) {
            priceView.setText(getPrice());
        }

        TextView advertiserView = (TextView) holder.getAdvertiserView();
        if (advertiserView != null) {
            advertiserView.setText(getAdvertiser());
        }

        if (holder.getStarRatingView() != null) {
            holder.setStarRating(getStarRating());
        }

        View iconView = holder.getIconView();
        if (iconView != null) {
            // The icon is loaded and made visible only when it is an ImageView.
            if (iconView instanceof ImageView) {
                loadImage(getIconImage(), iconView);
                iconView.setVisibility(View.VISIBLE);
            }
        }

        // Started, tracking and the impression report are sent on every successful createView
        // call, not only the first.
        AdUtil.postAdStarted(mainHandler, listener, this);

        AdUtil.trackView(log, mainHandler, adView, this, listener, trackImpressions);

        // Report the impression, flagging whether the advertised app is already installed
        if (!skipClick && clinkTracker != null && !StringUtil.isEmpty(ad.getImpressionUrl())) {
            String url = ad.getImpressionUrl();
            if (isPackageInstalled(this.context, ad.getPackageName())) {
                // For example, an impression URL ending in "?id=5" becomes "?id=5&installed=1"
                // when the package is found.
                url += "&installed=1";
            }
            clinkTracker.report(url);
        }

        // The click handler goes on the root view, so a tap anywhere on the ad counts as a click.
        attachClickListener(adView);

        return adView;
    }

    /**
     * Any exception, including a package that is not found or a null package name, gives false.
     */
    public static boolean isPackageInstalled(Context ctx, String pkgName) {
        try {
            if (ctx.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_META_DATA) != null) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

}
