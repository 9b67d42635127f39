/*
 * Loads a Google Mobile Ads native ad in app-install or content format through an AdLoader, then
 * renders it into a layout the caller supplies. load wraps the caller's callback in a dispatcher
 * tied to a load session. It picks the formats to request from the unit's sub-type bits and stores
 * whichever ad arrives in nativeAd. createView reads that ad through the getter methods and binds
 * the holder's views to an SDK ad view, reporting through the listener and flags that load set.
 * The getters, createView and release branch on the runtime type of nativeAd, so until an ad
 * arrives they return null or do nothing.
 */
package com.lorratec.ad.admob;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorratec.ad.AdCallback;
import com.lorratec.ad.AdCallbackDispatcher;
import com.lorratec.ad.NativeAd;
import com.lorratec.ad.model.AdFlag;
import com.lorratec.ad.util.AdLoadSession;
import com.lorratec.ad.util.AdLogger;
import com.lorratec.ad.util.AdUtil;
import com.lorratec.ad.util.AdViewUtils;
import com.lorratec.ad.view.AdRequestInfo;
import com.lorratec.ad.view.AdViewHolder;
import com.lorratec.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

/**
 * The config and mainHandler fields used below are inherited from NativeAd.
 */
public class AdmobNativeAd extends NativeAd {

    private final static Logger logger = LoggerFactory.getLogger("AdNativeAdmob");

    /**
     * Holds the ad passed to the last loaded-listener callback and is null before that. The
     * getters, createView and release cast it to NativeAppInstallAd or NativeContentAd, and they
     * treat any other value the same as null.
     */
    private com.google.android.gms.ads.formats.NativeAd nativeAd;
    /**
     * Holds the AdCallbackDispatcher made in load, which createView reuses for the shown report
     * and view tracking. It is null until load has run.
     */
    private AdCallback<NativeAd> listener;
    /**
     * Defaults to true, but load overwrites it from options before any ad can arrive.
     */
    private boolean reportClicks = true;
    /**
     * Defaults to true and is overwritten in load. When it is false, createView never looks for or
     * creates a MediaView, even for a video ad.
     */
    private boolean useMediaView = true;

    @Override
    public void load(final Context context, Map<String, Object> options, final AdCallback<NativeAd> callback) {
        // config is set before any early return, so it is filled in even when the load fails at
        // once.
        config = AdUtil.getUnit(options);
        AdLoadSession loadSession = new AdLoadSession();
        AdLogger adLogger = AdUtil.getLogger(options);
        // Callers are notified through this dispatcher rather than through callback directly. The
        // same instance is kept in this.listener so that createView reports through it later.
        final AdCallback<NativeAd> listener = new AdCallbackDispatcher<>(loadSession, adLogger, callback);
        // init runs before the availability checks, so the error reports on the early-return paths
        // already go through an initialised dispatcher. start is reached only once a request has
        // been sent.
        loadSession.init(this, AdUtil.getUnitTimeout(options), listener, logger);
        this.listener = listener;
        // Both flags are read on each load. reportClicks is handed to AdUtil.trackView, and
        // useMediaView gates video MediaView use in createView.
        this.reportClicks = AdUtil.isAdRequestUnset(options);
        this.useMediaView = AdUtil.isUnitMedia(options);

        // Without the SDK, code 6 is reported through mainHandler and no loader is built.
        // loadSession.start is never reached on this path.
        if (!AdUtil.isAdMobAvailable()) {
            logger.debug("onFailed library not exist");
            AdUtil.reportError(mainHandler, listener, this, 6, "library not exist", "library not exist");
            return;
        }

        String adId = AdUtil.getUnitId(options);
        int subType = AdUtil.getUnitSubType(options);

        //! check webview
        if (AdUtil.isAdmobNativeCheckWebView(options) && !AdmobUtils.isWebViewAvailable(context)) {
            // Reached only when AdUtil.isAdmobNativeCheckWebView(options) holds and no WebView is
            // available. Code 5 is reported and the method returns before a loader exists.
            AdUtil.reportError(mainHandler, listener, this, 5, "webview not exist!", 0);
            return;
        }

        //Load native ad
        AdLoader.Builder b = new AdLoader.Builder(context, adId);
        // A sub-type of 0 falls back to app-install only. BIT2 also asks for app-install and BIT4
        // asks for content, so a value with both bits requests both formats from one loader. For
        // example, subType = BIT4 alone skips this block, so only a content ad can arrive. A
        // non-zero value with neither bit registers no format listener.
        if (subType == 0 || (AdFlag.BIT2.getValue() & subType) != 0) {
            b.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    logger.debug("onAppInstallAdLoaded");
                    // The ad is stored before onAdLoaded fires, so the caller's loaded callback
                    // can already read it through the getters or createView.
                    nativeAd = appInstallAd;
                    listener.onAdLoaded(AdmobNativeAd.this);
                }
            });
        }
        if ((AdFlag.BIT4.getValue() & subType) != 0) {
            b.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {

                @Override
                public void onContentAdLoaded(NativeContentAd contentAd) {
                    logger.debug("onContentAdLoaded");
                    // Both format listeners write the same nativeAd field, and the later type
                    // checks tell which format it holds.
                    nativeAd = contentAd;
                    listener.onAdLoaded(AdmobNativeAd.this);
                }
            });
        }
        logger.debug("loadAd adId:" + adId + " subType:" + subType);

        // SDK events are passed on to the caller: opened goes to onAdClosed, closed to
        // onAdFinished, and leaving the app to onAdClicked. The SDK's own onAdLoaded only logs,
        // because the loaded report comes from the format listeners above.
        b.withAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                logger.debug("onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                logger.debug("onAdFailedToLoad errorCode:" + errorCode + " errorMsg:" + AdmobUtils.getErrorMessage(errorCode));
                // A failure is reported with code 1, the text from AdmobUtils.getErrorMessage, and
                // the raw SDK error code as the last argument.
                listener.onAdError(AdmobNativeAd.this, 1, AdmobUtils.getErrorMessage(errorCode), errorCode);
            }

            @Override
            public void onAdOpened() {
                logger.debug("onAdOpened");
                listener.onAdClosed(AdmobNativeAd.this);
            }

            @Override
            public void onAdClosed() {
                logger.debug("onAdClosed");
                listener.onAdFinished(AdmobNativeAd.this);
            }

            @Override
            public void onAdLeftApplication() {
                logger.debug("onAdLeftApplication");
                listener.onAdClicked(AdmobNativeAd.this);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .setReturnUrlsForImageAssets(true)
                .build());

        // setReturnUrlsForImageAssets(true) above tells the SDK to return image assets as URLs
        // without downloading them. That is why loadImage fetches the images itself from their
        // URIs.
        AdLoader adLoader = b.build();
        AdRequest.Builder builder = new AdRequest.Builder();
        String testDevice = AdUtil.getAdmobTestDevice(options);
        // The test device is added only when the option is non-blank. Otherwise the request is
        // built without one.
        if (!StringUtil.isBlank(testDevice)) {
            builder.addTestDevice(testDevice);
        }
        adLoader.loadAd(builder.build());
        listener.onAdImpression(AdmobNativeAd.this);

        loadSession.start();
    }

    @Override
    public void release() {
        // Calls destroy on whichever format is held. nativeAd is not cleared, so the getters still
        // see the same object after release.
        logger.debug("destroy:" + this.nativeAd);
        if (this.nativeAd instanceof NativeAppInstallAd) {
            ((NativeAppInstallAd) this.nativeAd).destroy();
        }
        if (this.nativeAd instanceof NativeContentAd) {
            ((NativeContentAd) this.nativeAd).destroy();
        }
    }

    /**
     * Returns the first entry of the ad's image list via AdmobUtils.getImageAt, or null when no ad
     * is held. createView passes the result to loadImage for the media placeholder.
     */
    public Object getCoverImage() {
        Object result = null;
        if (this.nativeAd instanceof NativeAppInstallAd) {
            result = AdmobUtils.getImageAt(((NativeAppInstallAd) this.nativeAd).getImages(), 0);
        } else if (this.nativeAd instanceof NativeContentAd) {
            result = AdmobUtils.getImageAt(((NativeContentAd) this.nativeAd).getImages(), 0);
        }
        return result;
    }

    /**
     * App-install ads supply their icon and content ads their logo. createView loads either one
     * into the holder's icon view.
     */
    public Object getIconImage() {
        Object result = null;
        if (this.nativeAd instanceof NativeAppInstallAd) {
            result = ((NativeAppInstallAd) this.nativeAd).getIcon();
        } else if (this.nativeAd instanceof NativeContentAd) {
            result = ((NativeContentAd) this.nativeAd).getLogo();
        }
        return result;
    }

    /**
     * Each text getter runs the SDK value through StringUtil.nullToEmpty. The result stays null
     * when no ad is held or the held format lacks the field.
     */
    public String getCallToAction() {
        String result = null;
        if (this.nativeAd instanceof NativeAppInstallAd) {
            result = StringUtil.nullToEmpty(((NativeAppInstallAd) this.nativeAd).getCallToAction());
        } else if (this.nativeAd instanceof NativeContentAd) {
            result = StringUtil.nullToEmpty(((NativeContentAd) this.nativeAd).getCallToAction());
        }
        return result;
    }

    /**
     * Only content ads supply an advertiser, so the result is null for app-install ads and when no
     * ad is held.
     */
    public String getAdvertiser() {
        String result = null;
        if (this.nativeAd instanceof NativeAppInstallAd) {
        } else if (this.nativeAd instanceof NativeContentAd) {
            result = StringUtil.nullToEmpty(((NativeContentAd)this.nativeAd).getAdvertiser());
        }
        return result;
    }

    public String getHeadline() {
        String result = null;
        if (this.nativeAd instanceof NativeAppInstallAd) {
            result = StringUtil.nullToEmpty(((NativeAppInstallAd) this.nativeAd).getHeadline());
        } else if (this.nativeAd instanceof NativeContentAd) {
            result = StringUtil.nullToEmpty(((NativeContentAd)this.nativeAd).getHeadline());
        }
        return result;
    }

    public String getBody() {
        String result = null;
        if (this.nativeAd instanceof NativeAppInstallAd) {
            result = StringUtil.nullToEmpty(((NativeAppInstallAd) this.nativeAd).getBody());
        } else if (this.nativeAd instanceof NativeContentAd) {
            result = StringUtil.nullToEmpty(((NativeContentAd)this.nativeAd).getBody());
        }
        return result;
    }

    /**
     * Only app-install ads supply a price. A content ad, or no ad, gives null.
     */
    public String getPrice() {
        String result = null;
        if (this.nativeAd instanceof NativeAppInstallAd) {
            result = StringUtil.nullToEmpty(((NativeAppInstallAd) this.nativeAd).getPrice());
        } else if (this.nativeAd instanceof NativeContentAd) {
        }
        return result;
    }

    /**
     * The value is boxed so it can be null for content ads or when no ad is held. createView hands
     * it to holder.setStarRating either way.
     */
    public Double getStarRating() {
        Double result = null;
        if (this.nativeAd instanceof NativeAppInstallAd) {
            result = ((NativeAppInstallAd) this.nativeAd).getStarRating();
        } else if (this.nativeAd instanceof NativeContentAd) {
        }
        return result;
    }

    /**
     * Only app-install ads supply a store. A content ad, or no ad, gives null.
     */
    public String getStore() {
        String result = null;
        if (this.nativeAd instanceof NativeAppInstallAd) {
            result = StringUtil.nullToEmpty(((NativeAppInstallAd) this.nativeAd).getStore());
        } else if (this.nativeAd instanceof NativeContentAd) {
        }
        return result;
    }

    /**
     * Does nothing unless image is a NativeAd.Image with a non-null URI. Otherwise
     * the image is fetched asynchronously into view by Universal Image Loader.
     */
    public void loadImage(Object image, View view) {
        if (image instanceof com.google.android.gms.ads.formats.NativeAd.Image) {
            Uri uri = ((com.google.android.gms.ads.formats.NativeAd.Image)image).getUri();
            if (uri != null) {
                String strUri = uri.toString();
                ImageLoader.getInstance().displayImage(strUri, AdViewUtils.toImageAware(view));
            }
        }
    }

    /**
     * This empty public hook is called last in createView with the finished SDK ad view, so a
     * subclass can override it to adjust that view.
     */
    public void prepareView(View view) {
    }

    /**
     * Builds the SDK container for the held format and binds the caller's layout into a holder
     * through requestInfo. It copies each asset into the holder views that exist and registers
     * them with the container. Then it attaches the layout, hands over the ad, and reports shown
     * and view tracking. It returns null, with nothing reported, when no ad is held or bindHolder
     * returns null.
     */
    @Override
    public View createView(final Context context, final AdRequestInfo requestInfo, ViewGroup parent) {
        View rendered = null;
        if (this.nativeAd instanceof NativeAppInstallAd) {
            final NativeAppInstallAd unifiedNativeAd = (NativeAppInstallAd) this.nativeAd;
            NativeAppInstallAdView adView = new NativeAppInstallAdView(context);
            AdViewHolder holder = requestInfo.bindHolder(adView);
            if (holder != null) {
                View iconView = holder.getIconView();
                if (iconView != null) {
                    //! load image
                    loadImage(getIconImage(), iconView);
                    adView.setIconView(iconView);
                }
                // The headline, body, call-to-action, store and price views are cast to TextView,
                // so the bound layout must use TextViews there or a ClassCastException is thrown.
                TextView titleView = (TextView)holder.getHeadlineView();
                if (titleView != null) {
                    titleView.setText(getHeadline());
                    adView.setHeadlineView(titleView);
                }
                TextView bodyView = (TextView)holder.getBodyView();
                if (bodyView != null) {
                    bodyView.setText(getBody());
                    adView.setBodyView(bodyView);
                }
                TextView actionView = (TextView)holder.getCallToActionView();
                if (actionView != null) {
                    actionView.setText(getCallToAction());
                    adView.setCallToActionView(actionView);
                }
                // Store and price text is filled in, but unlike the views above these views are
                // not passed to an adView setter.
                TextView storeView = (TextView)holder.getStoreView();
                if (storeView != null) {
                    storeView.setText(getStore());
                }
                TextView priceView = (TextView)holder.getPriceView();
                if (priceView != null) {
                    priceView.setText(getPrice());
                }
                if (holder.getStarRatingView() != null) {
                    holder.setStarRating(getStarRating());
                }

                //! media
                boolean hasVideo = unifiedNativeAd.getVideoController() != null && unifiedNativeAd.getVideoController().hasVideoContent();
                // hasVideo needs a non-null video controller that reports video content. A
                // MediaView is looked for only when useMediaView is also set. The holder's own
                // media view comes first; failing that, one is created inside the media container,
                // or else inside the placeholder's parent.
                View mediaPlaceholder = holder.getMediaPlaceholder();
                View mediaView = null;
                // For example, with useMediaView false and a video ad, mediaView stays null, so
                // the cover-image branch below is taken instead.
                if (useMediaView && hasVideo) {
                    mediaView = holder.getMediaView();
                    View parentLayout = holder.getMediaContainer();
                    if (mediaView == null) {
                        if (parentLayout == null && mediaPlaceholder != null) {
                            parentLayout = (View)mediaPlaceholder.getParent();
                        }
                        mediaView = createMediaView(parentLayout);
                    }
                }

                //! hide placeholder
                if (mediaPlaceholder != null) {
                    // The placeholder is hidden here before one of the two branches below chooses
                    // between it and the media view.
                    mediaPlaceholder.setVisibility(View.GONE);
                }

                //! either use image or media view
                if (mediaView instanceof MediaView && hasVideo) {
                    // This is the video path. A holder media view that is not a MediaView fails
                    // the instanceof test and falls through to the image path.
                    adView.setMediaView((MediaView) mediaView);
                    AdUtil.setViewVisibility(mediaView, View.GONE, mediaPlaceholder);
                } else if (mediaPlaceholder instanceof ImageView) {
                    //! load cover image
                    loadImage(getCoverImage(), mediaPlaceholder);
                    // Reached when no usable MediaView exists and the placeholder is an ImageView.
                    // If the placeholder is neither, no image or media asset is registered at all.
                    adView.setImageView(mediaPlaceholder);
                    AdUtil.setViewVisibility(mediaPlaceholder, View.GONE, mediaView);
                }

                // The holder's root is added inside adView before setNativeAd, so every asset view
                // registered above lies within the SDK container when the ad is attached.
                adView.addView(holder.getRootView());
                adView.setNativeAd(unifiedNativeAd);
                // notifyShown and trackView both get the dispatcher stored by load, and trackView
                // also gets the reportClicks flag taken from the load options.
                AdUtil.notifyShown(mainHandler, listener, AdmobNativeAd.this);
                AdUtil.trackView(logger, mainHandler, adView, this, listener, reportClicks);
                prepareView(adView);
                rendered = adView;
            }
        } else if (this.nativeAd instanceof NativeContentAd) {
            // Takes the same steps as the app-install branch, with the logo in place of the icon
            // and an added advertiser view. Store, price and star rating are still set, but their
            // getters give null for this format.
            final NativeContentAd unifiedNativeAd = (NativeContentAd) this.nativeAd;
            NativeContentAdView adView = new NativeContentAdView(context);
            AdViewHolder holder = requestInfo.bindHolder(adView);
            if (holder != null) {
                View logoView = holder.getIconView();
                if (logoView != null) {
                    loadImage(getIconImage(), logoView);
                    adView.setLogoView(logoView);
                }
                TextView textView = (TextView)holder.getHeadlineView();
                if (textView != null) {
                    textView.setText(getHeadline());
                    adView.setHeadlineView(textView);
                }
                textView = (TextView)holder.getBodyView();
                if (textView != null) {
                    textView.setText(getBody());
                    adView.setBodyView(textView);
                }
                textView = (TextView)holder.getCallToActionView();
                if (textView != null) {
                    textView.setText(getCallToAction());
                    adView.setCallToActionView(textView);
                }
                TextView storeView = (TextView)holder.getStoreView();
                if (storeView != null) {
                    storeView.setText(getStore());
                }
                TextView priceView = (TextView)holder.getPriceView();
                if (priceView != null) {
                    priceView.setText(getPrice());
                }
                if (holder.getStarRatingView() != null) {
                    holder.setStarRating(getStarRating());
                }
                // The advertiser view is the one asset bound only in the content branch.
                textView = (TextView)holder.getAdvertiserView();
                if (textView != null) {
                    textView.setText(getAdvertiser());
                    adView.setAdvertiserView(textView);
                }

                //! media
                boolean hasVideo = unifiedNativeAd.getVideoController() != null && unifiedNativeAd.getVideoController().hasVideoContent();
                View mediaPlaceholder = holder.getMediaPlaceholder();
                View mediaView = null;
                if (useMediaView && hasVideo) {
                    mediaView = holder.getMediaView();
                    View parentLayout = holder.getMediaContainer();
                    if (mediaView == null) {
                        if (parentLayout == null && mediaPlaceholder != null) {
                            parentLayout = (View)mediaPlaceholder.getParent();
                        }
                        mediaView = createMediaView(parentLayout);
                    }
                }

                //! hide placeholder
                if (mediaPlaceholder != null) {
                    mediaPlaceholder.setVisibility(View.GONE);
                }

                //! either use image or media view
                if (mediaView instanceof MediaView && hasVideo) {
                    adView.setMediaView((MediaView) mediaView);
                    AdUtil.setViewVisibility(mediaView, View.GONE, mediaPlaceholder);
                } else if (mediaPlaceholder instanceof ImageView) {
                    //! load cover image
                    loadImage(getCoverImage(), mediaPlaceholder);
                    adView.setImageView(mediaPlaceholder);
                    AdUtil.setViewVisibility(mediaPlaceholder, View.GONE, mediaView);
                }

                adView.addView(holder.getRootView());
                adView.setNativeAd(unifiedNativeAd);
                AdUtil.notifyShown(mainHandler, listener, this);
                AdUtil.trackView(logger, mainHandler, adView, this, listener, reportClicks);
                prepareView(adView);
                rendered = adView;
            }
        }
        return rendered;
    }

    /**
     * Creates a MediaView that fills parentLayout and appends it as the last child. It returns
     * null when parentLayout is null or not a ViewGroup, or when creation or addView throws.
     */
    private static MediaView createMediaView(View parentLayout) {
        MediaView mediaView = null;
        if (parentLayout != null && parentLayout instanceof ViewGroup) {
            //! no media view added. create one
            try {
                mediaView = new MediaView(parentLayout.getContext());
                mediaView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                ((ViewGroup) parentLayout).addView(mediaView);
            } catch (Exception e) {
                logger.error("createMediaView: ", e);
                // Reset so that a MediaView built before a failing addView is not returned
                // detached; the exception is only logged.
                mediaView = null;
            }
        }
        return mediaView;
    }
}
