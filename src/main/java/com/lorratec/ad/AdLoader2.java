/*
 * AdLoader2 is a process-wide singleton built on the application context. init takes the stored ad
 * config at once. A single-thread executor then fetches, decodes and parses the server's config,
 * and the result is posted back so adConfig is replaced only on the main thread. load either
 * reuses or expires an SdkAd preloaded for the placement, or builds a new one whose params map
 * carries the logger, reporter, request, session, size and chance down to the adapter. Each SdkAd
 * reports back through onLoaded and onFailed, which keep the cache in step. showAd and getAd
 * unwrap an SdkAd or waterfall down to the managed ad to choose how to display it.
 */
package com.lorratec.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.lorratec.ad.activity.ShowAsActivity;
import com.lorratec.ad.custom.CustomUrlAd;
import com.lorratec.ad.fall.AdFall;
import com.lorratec.ad.model.AdConfig;
import com.lorratec.ad.model.AdConfig2;
import com.lorratec.ad.model.AdData;
import com.lorratec.ad.model.Offer;
import com.lorratec.ad.model.Placement;
import com.lorratec.ad.util.AdLogger;
import com.lorratec.ad.util.AdReporter;
import com.lorratec.ad.util.AdUtil;
import com.lorratec.ad.util.CipherUtil;
import com.lorratec.ad.view.AdRequestInfo;
import com.lorratec.ad.view.AdViewBinder;
import com.lorratec.util.HttpUtil;
import com.lorratec.util.ReceiverUtil;
import com.lorratec.util.UrlBuilder;
import com.smart.swipe.whitedot.R;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad layer's entry point: keeps the ad config synced from the config server, loads a
 * placement's ad (chance, unit pick, adapter, unit timeout, waterfall, per-placement cache) and
 * shows it. Loads, callbacks and shows run on the main thread.
 */
public class AdLoader2 {
    private static final Logger log = LoggerFactory.getLogger("AdLoader2");

    /**
     * AdLoader2's own error codes. The adapters give 1 (load failed), 2 (parameters), 5 (no
     * WebView) and 6 (no SDK).
     */
    public static final int ERROR_TIMEOUT = 3;
    public static final int ERROR_NO_AD = 4;
    public static final int ERROR_CHANCE = 7;

    static final String CONFIG_MODULE = "ad";
    private static final String CONFIG_KEY = "CONFIG_KEY_PLACEHOLDER";
    private static final int SDK_VERSION = 1;
    private static final String SDK_VERSION_NAME = "1.0";

    /**
     * Syncs run one at a time, away from the main thread.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The first caller creates the instance; it always holds the application context.
     */
    private static AdLoader2 instance;

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Preloaded ads by placement id, loading or loaded; a load with a callback takes a loaded one.
     */
    private final Map<String, SdkAd> cache = new HashMap<>();
    /**
     * This is null until init runs; trackEvent checks it before calling the listener.
     */
    private Config config;
    /**
     * This is null until a stored or synced config parses. Until then, each load fails with "no
     * config".
     */
    private AdConfig adConfig;
    /**
     * In debug, events are logged and each load's params ask for test mode.
     */
    private boolean debug;

    private AdLoader2(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("adsdk", Context.MODE_PRIVATE);
    }

    /**
     * The method is synchronized so two threads cannot create two instances.
     */
    public static synchronized AdLoader2 getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoader2(context.getApplicationContext());
        }
        return instance;
    }

    public static AdLoader2 with(Context context) {
        return getInstance(context);
    }

    public interface EventListener {
        void onEvent(String eventName, Map<String, Object> params);
    }

    /**
     * Gives a Clink ad its offer instead of the Clink server.
     */
    public interface OfferSource {
        Offer getOffer();
    }

    /**
     * What SdkBootstrap passes: the config URL and publisher id the sync uses, the event listener,
     * and the ad server's address and keys (kept; no adapter in this build calls that server).
     */
    public static class Config {
        String configUrl;
        String pubId;
        String adServer;
        String adKey;
        String adSecret;
        EventListener eventListener;

        public static class Builder {
            private final Config config = new Config();

            public Builder setConfigUrl(String configUrl) {
                config.configUrl = configUrl;
                return this;
            }

            public Builder setPubId(String pubId) {
                config.pubId = pubId;
                return this;
            }

            public Builder setAdServer(String adServer) {
                config.adServer = adServer;
                return this;
            }

            public Builder setAdKey(String adKey) {
                config.adKey = adKey;
                return this;
            }

            public Builder setAdSecret(String adSecret) {
                config.adSecret = adSecret;
                return this;
            }

            public Builder setEventListener(EventListener eventListener) {
                config.eventListener = eventListener;
                return this;
            }

            /**
             * build returns the same object each time, so setters called after build still change
             * it.
             */
            public Config build() {
                return config;
            }
        }
    }

    /**
     * What a caller asks for: a placement, and where and how its ad shows.
     */
    public static class AdRequest {
        public boolean unset;
        public boolean skipClick;
        public OfferSource offerSource;
        final String placementId;
        ViewGroup container;
        AdViewBinder binder;
        int width;
        int height;
        /**
         * By default the close button, skipping and progress are on, and autoplay is off.
         */
        boolean showCloseButton = true;
        boolean autoPlay;
        boolean allowSkip = true;
        boolean showProgress = true;

        AdRequest(String placementId) {
            this.placementId = placementId;
        }

        public static class AdRequestBuilder {
            private final AdRequest request;

            public AdRequestBuilder(Context context, String placementId) {
                request = new AdRequest(placementId);
            }

            public AdRequestBuilder setContainer(ViewGroup container) {
                request.container = container;
                return this;
            }

            public AdRequestBuilder container(ViewGroup container) {
                return setContainer(container);
            }

            public AdRequestBuilder setViewBinder(AdViewBinder binder) {
                request.binder = binder;
                return this;
            }

            public AdRequestBuilder viewBinder(AdViewBinder binder) {
                return setViewBinder(binder);
            }

            public AdRequestBuilder binder(AdViewBinder binder) {
                return setViewBinder(binder);
            }

            /**
             * The ad size in dp.
             */
            public AdRequestBuilder setSize(int width, int height) {
                request.width = width;
                request.height = height;
                return this;
            }

            public AdRequestBuilder size(int width, int height) {
                return setSize(width, height);
            }

            public AdRequestBuilder showCloseButton(boolean show) {
                request.showCloseButton = show;
                return this;
            }

            public AdRequestBuilder autoPlay(boolean autoPlay) {
                request.autoPlay = autoPlay;
                return this;
            }

            public AdRequestBuilder allowSkip(boolean allowSkip) {
                request.allowSkip = allowSkip;
                return this;
            }

            public AdRequestBuilder showProgress(boolean show) {
                request.showProgress = show;
                return this;
            }

            public AdRequest build() {
                return request;
            }
        }
    }

    /**
     * The ad a load hands to its callback: it runs the placement (chance, unit, adapter) and wraps
     * the ad that loaded. The first result counts; a result after a timeout is dropped.
     */
    public static class SdkAd implements Ad<SdkAd> {
        private final AdLoader2 owner;
        private AdRequest request;
        private Context context;
        private AdConfig2 setting;
        private AdCallbackDispatcher<SdkAd> callbacks;
        private AdLoader ad;
        /**
         * The first result sets this flag, whether it is a load, an error or this ad's own fail.
         * Relay then drops any later load or error.
         */
        private boolean done;
        /**
         * This is the elapsedRealtime of the load, or 0 while loading. load uses it to tell a
         * ready preload from a pending one.
         */
        private long loadedAt;

        SdkAd(AdLoader2 owner, AdRequest request) {
            this.owner = owner;
            this.request = request;
        }

        @Override
        public void load(Context context, Map<String, Object> params, AdCallback<SdkAd> callback) {
            this.context = context;
            setting = AdUtil.getSetting(params);
            // The callback may be null for a preload; the dispatcher wraps it either way.
            callbacks = new AdCallbackDispatcher<SdkAd>(AdUtil.<SdkAd>getLogger(params), callback);
            Placement placement = AdUtil.getPlacement(params);
            // The chance check runs before a unit is picked. Losing it fails with code 7 and no
            // adapter is called.
            if (!AdUtil.shouldLoadByChance(placement)) {
                fail(ERROR_CHANCE, "chance");
                return;
            }
            // A "fall" placement picks no unit; createAdForPlacement gets the whole placement with
            // a null unit.
            boolean fall = "fall".equalsIgnoreCase(placement.getType());
            AdData unit = fall ? null : AdUtil.selectUnitForPlacement(placement);
            ad = fall || unit != null ? AdUtil.createAdForPlacement(placement, unit) : null;
            if (ad == null) {
                // The message says whether no unit was picked or the unit had no adapter, for
                // example "no adapter for <platform> <type>".
                fail(ERROR_NO_AD, unit == null ? "no unit" : "no adapter for " + unit.getPlatform() + " " + unit.getType());
                return;
            }
            // The unit goes into params before load so the adapter can read it.
            AdUtil.setUnit(params, unit);
            ad.load(context, params, new Relay());
        }

        /**
         * done is set first, so a late adapter result is dropped. The ad is then taken out of the
         * cache if it was the cached one, and the error is reported through mainHandler.
         */
        void fail(int code, String message) {
            done = true;
            owner.onFailed(this);
            AdUtil.reportError(mainHandler, callbacks, this, code, message, request.placementId);
        }

        boolean isExpired() {
            ManagedAd managed = getAd(this);
            // Expiry compares the elapsed milliseconds with the cache time from the setting and
            // the managed ad's config. For example, with a cache time of 1 800 000 ms, an ad
            // loaded 31 minutes ago has expired.
            return SystemClock.elapsedRealtime() - loadedAt >= AdUtil.getCacheTime(setting, managed != null ? managed.getConfig() : null);
        }

        @Override
        public void release() {
            // Only the inner ad is released, and only if one was created; a chance or no-unit
            // failure has none.
            if (ad != null) {
                ad.release();
            }
        }

        /**
         * Hands the inner ad's events on as this ad's.
         */
        private class Relay implements AdCallback<AdLoader> {
            @Override
            public void onAdLoaded(AdLoader loaded) {
                if (!done) {
                    done = true;
                    // loadedAt is set before onLoaded, so a cached preload counts as ready from
                    // then on.
                    loadedAt = SystemClock.elapsedRealtime();
                    // onLoaded decides whether this ad stays cached as a preload or goes to the
                    // caller.
                    owner.onLoaded(SdkAd.this);
                }
            }

            @Override
            public void onAdError(AdLoader failed, int errorCode, String errorMsg, Object extra) {
                if (!done) {
                    done = true;
                    owner.onFailed(SdkAd.this);
                    callbacks.onAdError(SdkAd.this, errorCode, errorMsg, extra);
                }
            }

            /**
             * These events skip the done check, so impressions, clicks and closes after the load
             * still reach the callback.
             */
            @Override
            public void onAdEvent(AdLoader a, AdInfo info) {
                callbacks.onAdEvent(SdkAd.this, info);
            }

            @Override
            public void onAdImpression(AdLoader a) {
                callbacks.onAdImpression(SdkAd.this);
            }

            @Override
            public void onAdClicked(AdLoader a) {
                callbacks.onAdClicked(SdkAd.this);
            }

            @Override
            public void onAdClosed(AdLoader a) {
                callbacks.onAdClosed(SdkAd.this);
            }

            @Override
            public void onAdReward(AdLoader a) {
                callbacks.onAdReward(SdkAd.this);
            }

            @Override
            public void onAdExpired(AdLoader a) {
                callbacks.onAdExpired(SdkAd.this);
            }

            @Override
            public void onAdStarted(AdLoader a) {
                callbacks.onAdStarted(SdkAd.this);
            }

            @Override
            public void onAdFinished(AdLoader a) {
                callbacks.onAdFinished(SdkAd.this);
            }
        }
    }

    /**
     * Takes the stored config at once, then syncs it with the config server in the background.
     */
    public void init(Config config) {
        this.config = config;
        // The sync logger is attached before the sync so its outcome gets logged.
        AdSyncLogger.attach(context);
        try {
            // The stored config is used at once. Unreadable text is logged and leaves adConfig as
            // it was, which is null on first use.
            adConfig = parseConfig(prefs.getString("config", null));
        } catch (Exception e) {
            log.warn("stored config unreadable", e);
        }
        // The URL is built on the calling thread and carries the stored version, which the server
        // can answer with "unchanged".
        final String url = UrlBuilder.build(context, config.configUrl, config.pubId, CONFIG_MODULE, SDK_VERSION, SDK_VERSION_NAME, prefs.getString("config_version", null));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                syncConfig(url);
            }
        });
    }

    private static AdConfig parseConfig(String json) throws Exception {
        // A null stored string gives a null config without an exception.
        if (json == null) {
            return null;
        }
        AdConfig adConfig = new AdConfig();
        adConfig.a(new JSONObject(json));
        return adConfig;
    }

    /**
     * Runs on the executor; the outcome is applied and reported on the main thread.
     */
    private void syncConfig(String url) {
        String failure;
        try {
            // The reply body is transformed with CONFIG_KEY before the JSON parse. A null result
            // becomes "", whose parse throws and falls into the failure path.
            byte[] decoded = CipherUtil.transform(HttpUtil.get(url, ReceiverUtil.getUserAgent(context)).getBytes(), CONFIG_KEY);
            JSONObject reply = new JSONObject(decoded != null ? new String(decoded) : "");
            final String status = reply.optString("status");
            final String version = reply.optString("version");
            // data is parsed before anything is saved, so unparsable data throws and the stored
            // config stays as it was.
            if ("success".equals(status)) {
                String data = reply.getJSONObject("data").toString();
                final AdConfig synced = parseConfig(data);
                // The raw data and its version are stored for the next init.
                prefs.edit().putString("config", data).putString("config_version", version).apply();
                // adConfig is replaced on the main thread, where load and preloadAds read it, so a
                // load never sees it change halfway through.
                AdLoader.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        adConfig = synced;
                        AdSyncLogger.logSyncSuccess(version);
                    }
                });
                return;
            }
            // "unchanged" keeps the current config and logs success with the returned version.
            if ("unchanged".equals(status)) {
                AdLoader.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AdSyncLogger.logSyncSuccess(version);
                    }
                });
                return;
            }
            // Any other status gives the error field, or else the status itself. For example,
            // {"status":"failure","error":"bad key"} gives "bad key", and a reply with neither
            // field gives "".
            failure = reply.optString("error", status);
        } catch (Exception e) {
            // Network and parse exceptions are reported as their toString.
            failure = String.valueOf(e);
        }
        final String message = failure;
        AdLoader.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdSyncLogger.logSyncFailure(message);
            }
        });
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void trackEvent(String eventName, Map<String, Object> params) {
        // Logging happens only in debug, but the listener gets every event whenever it is set.
        if (debug) {
            log.info("event " + eventName + " " + params);
        }
        if (config != null && config.eventListener != null) {
            config.eventListener.onEvent(eventName, params);
        }
    }

    /**
     * Auto-cache: preload preloads every placement of the config auto_cache_delay after this call,
     * preloadSecond once more auto_cache_interval (30 s at least) later.
     */
    public static void preloadAds(Context context, boolean preload, boolean preloadSecond) {
        // getInstance makes this callable before init, but with adConfig still null nothing is
        // preloaded.
        final AdLoader2 loader = getInstance(context);
        Runnable preloadAll = new Runnable() {
            @Override
            public void run() {
                // adConfig is read when the runnable runs, not when it is posted, so a config
                // synced in between is used.
                if (loader.adConfig != null && loader.adConfig.getPlacements() != null) {
                    for (Placement placement : loader.adConfig.getPlacements()) {
                        // A null callback makes each load a preload.
                        loader.load(loader.context, new AdRequest(placement.getPlacementId()), null);
                    }
                }
            }
        };
        // The delay and the interval come from the config as it is at this call.
        long delay = AdUtil.getAutoCacheDelay(loader.adConfig);
        if (preload) {
            AdLoader.mainHandler.postDelayed(preloadAll, delay);
        }
        if (preloadSecond) {
            // The second pass runs at delay + interval. It posts the same runnable again, and load
            // skips placements that are already cached.
            AdLoader.mainHandler.postDelayed(preloadAll, delay + AdUtil.getAutoCacheInterval(loader.adConfig));
        }
    }

    /**
     * Loads the request's placement. A loaded native or banner ad is put into the request's
     * container before callback.onAdLoaded; other ads wait for show. A null callback preloads: the
     * ad is kept for the placement until its cache time ends, and a later load takes it.
     */
    public void load(Context context, AdRequest request, AdCallback callback) {
        String placementId = request.placementId;
        SdkAd cached = cache.get(placementId);
        // An expired cached ad is removed, gets an expired event and is released, and is then
        // treated as absent.
        if (cached != null && cached.loadedAt > 0 && cached.isExpired()) {
            cache.remove(placementId);
            AdUtil.postAdExpired(AdLoader.mainHandler, cached.callbacks, cached);
            AdUtil.postRelease(AdLoader.mainHandler, cached);
            cached = null;
        }
        // A preload for a placement that is already cached, loading or loaded, does nothing, so
        // there is never more than one.
        if (cached != null && callback == null) {
            return;
        }
        // A ready preload is removed from the cache first, so the guard in onLoaded lets it
        // through. It takes the caller's request and context, so the caller's container is the one
        // filled.
        if (cached != null && cached.loadedAt > 0) {
            cache.remove(placementId);
            cached.request = request;
            cached.context = context;
            cached.callbacks.addListener(callback);
            final SdkAd ad = cached;
            // The result is posted, so the callback always comes after load returns.
            AdLoader.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onLoaded(ad);
                }
            });
            return;
        }

        // A preload that is still loading cannot serve this caller; a fresh ad is built and the
        // preload stays cached.
        AdLogger<SdkAd> logger = new AdLogger<>(this, placementId);
        SdkAd ad = new SdkAd(this, request);
        Placement placement = findPlacement(placementId);
        if (placement == null) {
            // SdkAd.load never runs for an unknown placement, so its dispatcher is built here
            // before fail reports code 4.
            ad.callbacks = new AdCallbackDispatcher<SdkAd>(logger, callback);
            ad.fail(ERROR_NO_AD, adConfig == null ? "no config" : "unknown placement");
            return;
        }
        if (callback == null) {
            // Only preloads are cached; loads with a callback never enter the cache.
            cache.put(placementId, ad);
        }
        Map<String, Object> params = new HashMap<>();
        AdUtil.setLogger(params, logger);
        AdUtil.setReporter(params, new AdReporter(context));
        AdUtil.setAdRequest(params, request);
        AdUtil.setSession(params, AdUtil.generateUuid());
        AdUtil.setPlacementId(params, placementId);
        AdUtil.setMopubTestMode(params, debug);
        if (request.width > 0 && request.height > 0) {
            AdUtil.setSize(params, AdUtil.formatSize(request.width, request.height));
        }
        AdUtil.setChance(params, String.valueOf(placement.getChance()));
        // adConfig cannot be null here, because findPlacement found the placement in it.
        ad.load(context, AdUtil.buildParams(adConfig.getSetting(), placement, null, params), callback);
    }

    private Placement findPlacement(String placementId) {
        if (adConfig != null && adConfig.getPlacements() != null) {
            for (Placement placement : adConfig.getPlacements()) {
                // Null entries are skipped, and with duplicate ids the first one wins.
                if (placement != null && placementId.equals(placement.getPlacementId())) {
                    return placement;
                }
            }
        }
        return null;
    }

    void onLoaded(SdkAd ad) {
        // A preload still in the cache stays silent, held until a load takes it.
        if (cache.get(ad.request.placementId) == ad) {
            return;
        }
        ManagedAd managed = getAd(ad);
        // A native or banner ad fills the container before the callback hears of the load. showAs
        // is false here, so this never opens ShowAsActivity.
        if (ad.request.container != null && (managed instanceof NativeAd || managed instanceof BannerAd)) {
            showAd(ad.context, ad, ad.request, false);
        }
        ad.callbacks.onAdLoaded(ad);
    }

    void onFailed(SdkAd ad) {
        // The ad is removed only if it is the cached one, so a failing direct load never evicts a
        // preload.
        if (cache.get(ad.request.placementId) == ad) {
            cache.remove(ad.request.placementId);
        }
    }

    public static void show(Context context, AdLoader ad, AdRequest request) {
        // showAs true lets a native ad with a show_as layout open full screen.
        showAd(context, ad, request, true);
    }

    /**
     * Shows a loaded ad: a native ad in the request's container through its binder (or, with
     * showAs and a unit show_as, full screen in ShowAsActivity), a banner in the container, a
     * full-screen or rewarded ad on its own, a url ad by opening its url.
     */
    public static void showAd(Context context, AdLoader ad, AdRequest request, boolean showAs) {
        // A null managed ad, for example one not loaded yet, shows nothing.
        ManagedAd managed = getAd(ad);
        ViewGroup container = request != null ? request.container : null;
        if (managed instanceof NativeAd) {
            // When pickNativeLayout returns 0, or showAs is false, the ad goes into the container
            // instead.
            int layoutId = showAs ? AdUtil.pickNativeLayout(managed) : 0;
            if (layoutId != 0) {
                ShowAsActivity.start(context, ad, layoutId);
            } else if (container != null) {
                View view = ((NativeAd) managed).createView(context, new AdRequestInfo(request.binder), container);
                if (view != null) {
                    // The view is added only if it has no parent yet; the adapter may have placed
                    // it already.
                    if (view.getParent() == null) {
                        container.addView(view);
                    }
                    // Other views are removed so the container holds only this ad.
                    AdUtil.removeOtherViews(container, view);
                }
            }
        } else if (managed instanceof BannerAd) {
            View view = ((BannerAd) managed).getView();
            if (container != null && view != null) {
                BannerAd.addToGroup((BannerAd) managed, container);
                AdUtil.removeOtherViews(container, view);
            }
        } else if (managed instanceof FullScreenAd) {
            ((FullScreenAd) managed).show();
        } else if (managed instanceof AdLifecycle) {
            ((AdLifecycle) managed).show();
        } else if (managed instanceof CustomUrlAd) {
            ((CustomUrlAd) managed).open(context);
        }
    }

    /**
     * A binder for one of this layer's own layouts, with its standard view ids.
     */
    public static AdViewBinder createLayout(Context context, int layoutId) {
        return new AdViewBinder(context).setLayoutId(layoutId)
                .setIconViewId(R.id.ad_icon_view)
                .setTitleViewId(R.id.ad_title_text)
                .setBodyViewId(R.id.ad_body_text)
                .setCallToActionViewId(R.id.ad_call_to_action_text)
                .setImageViewId(R.id.ad_image_view);
    }

    /**
     * Ties the ad to the activity's lifecycle: pause, resume and destroy go to the ad.
     */
    public void attach(final AdLoader ad, final Activity activity) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                // Only the given activity's events are passed to the ad.
                if (a == activity) {
                    AdUtil.postResume(activity, AdLoader.mainHandler, ad);
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    AdUtil.postPause(activity, AdLoader.mainHandler, ad);
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    AdUtil.postDestroy(activity, AdLoader.mainHandler, ad);
                    // Unregistering on destroy stops the application from holding this callback
                    // and the activity.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    /**
     * The ad a loader stands for: an SdkAd's and an AdFall's loaded ad, or the ad itself.
     */
    public static ManagedAd getAd(AdLoader ad) {
        // The ad is unwrapped in two steps, from SdkAd to its inner ad and then from AdFall to its
        // loaded ad. Anything that is not a ManagedAd gives null.
        if (ad instanceof SdkAd) {
            ad = ((SdkAd) ad).ad;
        }
        if (ad instanceof AdFall) {
            ad = ((AdFall) ad).getAd();
        }
        return ad instanceof ManagedAd ? (ManagedAd) ad : null;
    }
}
