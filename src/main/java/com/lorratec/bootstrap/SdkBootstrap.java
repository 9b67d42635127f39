/*
 * Starts the SDK's modules in one fixed sequence from a single static init call, giving each the
 * application context and values from an immutable SdkConfig. Logging is set up first, and
 * analytics comes before the ad, locker, call-end and other steps whose listeners forward events
 * to AnalyticsEvents.dispatch. Eval and probe start only when their URLs are non-empty. Every step
 * logs its own duration in a finally block. The locker, call-end, cover, swipe, eval, resident and
 * probe steps catch NoClassDefFoundError, so if their classes are absent from the build they are
 * logged and skipped while later steps still run.
 */
package com.lorratec.bootstrap;

import android.app.Activity;
import android.content.Context;

import com.eval.EvalSdk;
import com.probe.ProbeSdk;
import com.lorratec.ad.AdLoader2;
import com.lorratec.analytics.Analytics;
import com.lorratec.analytics.AnalyticsEvents;
import com.lorratec.callend.api.CallEndManager;
import com.lorratec.common.CommonSdk;
import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.util.LockerHelper;
import com.lorratec.resident.ResidentService;
import com.lorratec.util.LogUtil;
import com.lorratec.util.ReceiverUtil;
import com.lorratec.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.DatagramSocket;
import java.util.Map;

public class SdkBootstrap {
    /**
     * The logger tag is the simple class name, so every timing line below is logged under it.
     */
    private static final Logger logger = LoggerFactory.getLogger(SdkBootstrap.class.getSimpleName());

    /**
     * A null context or config throws IllegalArgumentException before any step runs. Anything a
     * step does not catch itself, such as an exception from the logger, common, analytics, ad or
     * image loader steps, propagates out of init and leaves the remaining steps unrun. The finally
     * block still logs the total time.
     */
    public static void init(Context context, SdkConfig config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("can not be null!");
        }
        final long start = System.currentTimeMillis();
        try {
            // Every step receives the application context rather than the caller's, so references
            // the modules keep are not tied to an Activity's lifetime.
            Context appContext = context.getApplicationContext();
            // Applied before the logger step, from the same debug flag that LogUtil and the other
            // modules read.
            ReceiverUtil.setDebug(config.debug);

            initLogger(appContext, config);

            initCommon(appContext, config);

            initAnalytics(appContext, config);

            initResident(appContext, config);

            initImageLoader(appContext, config);

            initAd(appContext, config);

            initLocker(appContext, config);

            initNews(appContext, config);

            initGame(appContext, config);

            initCallEnd(appContext, config);

            initCover(appContext, config);

            initSwipe(appContext, config);

            // When StringUtil.isEmpty reports evalUrl as empty, the eval module is never started;
            // the probe check below works the same way with probeApiUrl.
            if (!StringUtil.isEmpty(config.evalUrl)) {
                initEval(appContext, config);
            }

            if (!StringUtil.isEmpty(config.probeApiUrl)) {
                initProbe(appContext, config);
            }
        } finally {
            // The total covers every step and is logged even when a step throws.
            logger.debug("init used:" + (System.currentTimeMillis() - start) + "ms");
        }
    }

    /**
     * 初始化日志
     */
    private static void initLogger(Context context, SdkConfig sdkConfig) {
        final long start = System.currentTimeMillis();
        try {
            // LogUtil is initialised before its debug mode is set; this step's own timing goes to
            // the slf4j logger, not to LogUtil.
            LogUtil.init(context);
            LogUtil.setDebug(sdkConfig.debug);
        } finally {
            logger.debug("initLogger used:" + (System.currentTimeMillis() - start) + "ms");
        }
    }

    private static void initCommon(Context context, SdkConfig sdkConfig) {
        final long start = System.currentTimeMillis();
        try {
            CommonSdk.init(context);
        } finally {
            logger.debug("initCommon used:" + (System.currentTimeMillis() - start) + "ms");
        }
    }

    private static void initAnalytics(Context context, SdkConfig sdkConfig) {
        final long start = System.currentTimeMillis();
        try {
            // The analytics app key comes from analyticsKey, not from appKey. Eleven SdkConfig
            // fields are copied into the builder, including the listener and the realtime flag.
            Analytics apsAnalytics = Analytics.getInstance(context);
            apsAnalytics.init(new Analytics.Config.Builder()
                    .setConfigUrl(sdkConfig.configUrl)
                    .setPubId(sdkConfig.pubId)
                    .setChannel(sdkConfig.channel)
                    .setAppKey(sdkConfig.analyticsKey)
                    .setListener(sdkConfig.analyticsListener)
                    .setExtra(sdkConfig.extra)
                    .setFlag(sdkConfig.analyticsFlag)
                    .setUserId(sdkConfig.userId)
                    .setRegion(sdkConfig.region)
                    .setVersion(sdkConfig.version)
                    .setRealtime(sdkConfig.realtime)
                    .build());
        } finally {
            logger.debug("initAnalytics used:" + (System.currentTimeMillis() - start) + "ms");
        }
    }

    /**
     * 初始化AD
     */
    private static void initAd(final Context context, final SdkConfig sdkConfig) {
        final long start = System.currentTimeMillis();
        try {
            // The ad module shares configUrl and pubId with the other modules and adds the ad
            // server, key and secret. Its events reach AnalyticsEvents.dispatch with null in the
            // two middle arguments, which the locker and call-end reports fill with extras and a
            // sequence number.
            AdLoader2.Config.Builder builder = new AdLoader2.Config.Builder()
                    .setConfigUrl(sdkConfig.configUrl)
                    .setPubId(sdkConfig.pubId)
                    .setAdServer(sdkConfig.adServer)
                    .setAdKey(sdkConfig.adKey)
                    .setAdSecret(sdkConfig.adSecret)
                    .setEventListener(new AdLoader2.EventListener() {
                        @Override
                        public void onEvent(String eventName, Map<String, Object> params) {
                            AnalyticsEvents.dispatch(eventName, null, null, params);
                        }
                    });

            // init runs before setDebug and preload; each later call fetches the same per-context
            // instance again.
            AdLoader2.getInstance(context).init(builder.build());
            // setDebug is called only when debug is true, so a false flag leaves the loader's own
            // setting untouched.
            if (sdkConfig.debug) {
                AdLoader2.getInstance(context).setDebug(sdkConfig.debug);
            }
            // Preloading happens only in debug mode and only when at least one preload flag is
            // set. Example: debug true, adPreload false, adPreloadSecond true calls preloadAds
            // with false and true.
            if (sdkConfig.debug && (sdkConfig.adPreload || sdkConfig.adPreloadSecond)) {
                AdLoader2.preloadAds(context, sdkConfig.adPreload, sdkConfig.adPreloadSecond);
            }
        } finally {
            logger.debug("initAd used:" + (System.currentTimeMillis() - start) + "ms");
        }
    }

    /**
     * 初始化锁屏
     */
    private static void initLocker(final Context context, final SdkConfig sdkConfig) {
        final long start = System.currentTimeMillis();
        try {
            // new DatagramSocket() binds to any free local port. If that throws, the error is
            // logged and the locker setup continues without setting a socket.
            try {
                AppComponents.getInstance().setSocket(new DatagramSocket());
            } catch (Exception e) {
                logger.error("initLocker: ", e);
            }
            // start() comes last in the chain, after every option is set. Lock and notify are set
            // to true unconditionally here, the action listener overrides nothing and onComplete
            // is empty.
            AppComponents.getInstance()
                    .setContext(context)
                    .setDebug(sdkConfig.debug)
                    .setAppKey(sdkConfig.appKey)
                    .setPubId(sdkConfig.pubId)
                    .setAppSecret(sdkConfig.appSecret)
                    .setLockEnabled(true)
                    .setNotifyEnabled(true)
                    .setActionListener(new AppComponents.ActionListener() {})
                    .setReportListener(new AppComponents.ReportListener() {
                        @Override
                        public void onReport(String action, String extras, Long seq) {
                            // Locker reports pass their extras and sequence number through and
                            // send null params.
                            AnalyticsEvents.dispatch(action, extras, seq, null);
                        }
                    })
                    .setCompleteListener(new AppComponents.CompleteListener() {
                        @Override
                        public void onComplete() {}
                    })
                    .start();
            try {
                // LockerHelper.init runs on a new background thread after start() returns, reading
                // the config AppComponents now holds. Its exceptions are logged on that thread and
                // never reach init, so init may return before it finishes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LockerHelper.init(AppComponents.getInstance().getConfig());
                        } catch (Exception e) {
                            logger.error("initLocker: ", e);
                        }
                    }
                }).start();
            } catch (Exception e) {
            }
        } catch (NoClassDefFoundError e) {
            // Only NoClassDefFoundError is caught at this level, so a build without the locker
            // classes is logged and skipped; other exceptions from AppComponents propagate out of
            // init.
            logger.error("initLocker: ", e);
        } finally {
            logger.debug("initLocker used:" + (System.currentTimeMillis() - start) + "ms");
        }
    }

    // Only records the elapsed time; nothing is initialised here.
    private static void initNews(final Context context, final SdkConfig sdkConfig) {
        final long start = System.currentTimeMillis();
        logger.debug("initNews used:" + (System.currentTimeMillis() - start) + "ms");
    }

    // Only records the elapsed time; nothing is initialised here.
    private static void initGame(final Context context, final SdkConfig sdkConfig) {
        final long start = System.currentTimeMillis();
        logger.debug("initGame used:" + (System.currentTimeMillis() - start) + "ms");
    }

    private static void initCallEnd(final Context context, final SdkConfig sdkConfig) {
        final long start = System.currentTimeMillis();
        try {
            // init(context) must come first in the chain; the enabled state then follows the debug
            // flag, and start() runs after all setters.
            CallEndManager.getInstance()
                    .init(context)
                    .setEnabled(sdkConfig.debug)
                    .setChannel(sdkConfig.channel)
                    .setPubId(sdkConfig.pubId)
                    .setReportListener(new CallEndManager.ReportListener() {
                        @Override
                        public void onReport(String action, String extras, Long seq) {
                            AnalyticsEvents.dispatch(action, extras, seq, null);
                        }
                    })
                    .start();

        } catch (NoClassDefFoundError e) {
            logger.error("initCallEnd: ", e);
        } finally {
            logger.debug("initCallEnd used:" + (System.currentTimeMillis() - start) + "ms");
        }
    }

    private static void initCover(final Context context, final SdkConfig sdkConfig) {
        final long start = System.currentTimeMillis();
        try {
            // The anonymous listener forwards each event name and map to AnalyticsEvents.dispatch
            // with null extras and sequence; configUrl and pubId are passed into the chain.
            com.google.android.gms.cover.c_2.a(context, new com.google.android.gms.cover.c_2.b_2.a_2()
                    .a(new com.google.android.gms.cover.c_2.a_2() {
                        @Override
                        public void a(String s, Map<String, Object> map) {
                            AnalyticsEvents.dispatch(s, null, null, map);
                        }
                    })
                    .a(sdkConfig.configUrl)
                    .b(sdkConfig.pubId)
                    .a());
        } catch (NoClassDefFoundError e) {
            logger.error("initCover: ", e);
        } finally {
            logger.debug("initCover used:" + (System.currentTimeMillis() - start) + "ms");
        }
    }

    private static void initSwipe(final Context context, final SdkConfig sdkConfig) {
        final long start = System.currentTimeMillis();
        try {
            // Swipe events reach AnalyticsEvents.dispatch the same way as cover events. This step
            // runs after initImageLoader in init's order.
            com.google.android.gms.swipe.SwipeSettings.init(context, new com.google.android.gms.swipe.SwipeSettings.SwipeInitConfig.SwipeInitConfigBuilder()
                    .setEventListener(new com.google.android.gms.swipe.SwipeSettings.SwipeEventListener() {
                        @Override
                        public void onEvent(String s, Map<String, Object> map) {
                            AnalyticsEvents.dispatch(s, null, null, map);
                        }
                    })
                    .setAppKey(sdkConfig.configUrl)
                    .setAppSecret(sdkConfig.pubId)
                    .setImageLoader(true)
                    .build());
        } catch (NoClassDefFoundError e) {
            logger.error("initSwipe: ", e);
        } finally {
            logger.debug("initSwipe used:" + (System.currentTimeMillis() - start) + "ms");
        }
    }

    private static void initEval(final Context context, final SdkConfig sdkConfig) {
        final long start = System.currentTimeMillis();
        try {
            // Reached only when evalUrl is non-empty. The listener forwards all four arguments
            // unchanged, the only listener here that passes a name, extras, sequence and params
            // together.
            EvalSdk.init(context, sdkConfig.evalUrl, sdkConfig.pubId, sdkConfig.channel, new EvalSdk.EventListener() {
                @Override
                public void onEvent(String s, String s2, Long l, Map<String, Object> map) {
                    AnalyticsEvents.dispatch(s, s2, l, map);
                }
            });
        } catch (NoClassDefFoundError e) {
            logger.error("initEval: ", e);
        } finally {
            logger.debug("initEval used:" + (System.currentTimeMillis() - start) + "ms");
        }
    }

    private static void initResident(final Context context, final SdkConfig sdkConfig) {
        final long start = System.currentTimeMillis();
        try {
            // The resident module gets only the enabled flag, and it runs before the image loader
            // and ad steps.
            ResidentService.init(context, new ResidentService.Config.Builder()
                    .setEnabled(sdkConfig.residentEnabled)
                    .build());
        } catch (NoClassDefFoundError e) {
            logger.error("initResident: ", e);
        } finally {
            logger.debug("initResident used:" + (System.currentTimeMillis() - start) + "ms");
        }
    }

    private static void initImageLoader(final Context context, final SdkConfig sdkConfig) {
        final long start = System.currentTimeMillis();
        try {
            // No NoClassDefFoundError catch here, so a failure propagates out of init and skips
            // the ad step and everything after it.
            com.lorratec.util.d.ImageLoader.init(context);
        } finally {
            logger.debug("initImageLoader used:" + (System.currentTimeMillis() - start) + "ms");
        }
    }

    private static void initProbe(final Context context, final SdkConfig sdkConfig) {
        final long start = System.currentTimeMillis();
        try {
            // Reached only when probeApiUrl is non-empty. It takes the probe URL plus the shared
            // pubId, channel and configUrl, and the provider passed with it adds no overrides.
            ProbeSdk.init(context, new ProbeSdk.Configuration.Builder()
                            .setApiUrl(sdkConfig.probeApiUrl)
                            .setPubId(sdkConfig.pubId)
                            .setChannel(sdkConfig.channel)
                            .setConfigUrl(sdkConfig.configUrl)
                            .build(),
                    new ProbeSdk.AnalyticsProvider() {

                    });
        } catch (NoClassDefFoundError e) {
            logger.error("initProbe: ", e);
        } finally {
            logger.debug("initProbe used:" + (System.currentTimeMillis() - start) + "ms");
        }
    }

    /**
     * Immutable values read by the init steps; every field is public final and assigned once in
     * the constructor.
     */
    public static class SdkConfig {
        public final String configUrl;
        public final String pubId;
        public final String channel;
        public final String appKey;
        public final String appSecret;
        public final boolean debug;
        public final String analyticsKey;
        public final Analytics.AnalyticsListener analyticsListener;
        public final boolean analyticsFlag;
        public final String userId;
        public final String region;
        public final String extra;
        public final String version;
        public final boolean realtime;
        public final String adServer;
        public final String adKey;
        public final String adSecret;
        public final boolean adPreload;
        public final boolean adPreloadSecond;
        public final Class<? extends Activity> activityClass;
        public final boolean residentEnabled;
        public final String evalUrl;
        public final String probeApiUrl;

        /**
         * Assigns all 23 arguments positionally with no validation, so nulls pass through to the
         * modules. Many arguments are Strings, so a swapped pair still compiles; build() is the
         * one caller here and keeps the declared order.
         */
        public SdkConfig(String configUrl, String pubId, String channel, String appKey, String appSecret, boolean debug, String analyticsKey, Analytics.AnalyticsListener analyticsListener, boolean analyticsFlag, String userId, String region, String extra, String version, boolean realtime, String adServer, String adKey, String adSecret, boolean adPreload, boolean adPreloadSecond, Class<? extends Activity> activityClass, boolean residentEnabled, String evalUrl, String probeApiUrl) {
            this.configUrl = configUrl;
            this.pubId = pubId;
            this.channel = channel;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.debug = debug;
            this.analyticsKey = analyticsKey;
            this.analyticsListener = analyticsListener;
            this.analyticsFlag = analyticsFlag;
            this.userId = userId;
            this.region = region;
            this.extra = extra;
            this.version = version;
            this.realtime = realtime;
            this.adServer = adServer;
            this.adKey = adKey;
            this.adSecret = adSecret;
            this.adPreload = adPreload;
            this.adPreloadSecond = adPreloadSecond;
            this.activityClass = activityClass;
            this.residentEnabled = residentEnabled;
            this.evalUrl = evalUrl;
            this.probeApiUrl = probeApiUrl;
        }

        /**
         * The five values fixed in the constructor are final. Every other field stays null or
         * false until its setter is called. Each setter returns this for chaining.
         */
        public static class SdkConfigBuilder {
            private final String configUrl;
            private final String pubId;
            private final String channel;
            private final String appKey;
            private final String appSecret;
            /**
             * Explicitly false, the same as the field's default value.
             */
            private boolean debug = false;

            private String analyticsKey;
            private Analytics.AnalyticsListener analyticsListener;
            private boolean analyticsFlag;
            private String userId;
            private String region;
            private String extra;
            private String version;
            private boolean realtime;
            private String adServer;
            private String adKey;
            private String adSecret;
            private boolean adPreload;
            private boolean adPreloadSecond;
            private Class<? extends Activity> activityClass;
            private boolean residentEnabled;
            private String evalUrl;
            private String probeApiUrl;

            /**
             * No null checks here; init only checks that the built config itself is non-null.
             */
            public SdkConfigBuilder(String configUrl, String pubId, String channel, String appKey, String appSecret) {
                this.configUrl = configUrl;
                this.pubId = pubId;
                this.channel = channel;
                this.appKey = appKey;
                this.appSecret = appSecret;
            }

            /**
             * The debug flag also gates ad preloading and the call-end enabled state in init.
             */
            public SdkConfigBuilder setDebug(boolean debug) {
                this.debug = debug;
                return this;
            }

            public SdkConfigBuilder setAnalyticsKey(String analyticsKey) {
                this.analyticsKey = analyticsKey;
                return this;
            }

            public SdkConfigBuilder setAnalyticsFlag(boolean analyticsFlag) {
                this.analyticsFlag = analyticsFlag;
                return this;
            }

            public SdkConfigBuilder setUserId(String userId) {
                this.userId = userId;
                return this;
            }

            public SdkConfigBuilder setRegion(String region) {
                this.region = region;
                return this;
            }

            public SdkConfigBuilder setVersion(String version) {
                this.version = version;
                return this;
            }

            public SdkConfigBuilder setAdServer(String adServer) {
                this.adServer = adServer;
                return this;
            }

            public SdkConfigBuilder setAdKey(String adKey) {
                this.adKey = adKey;
                return this;
            }

            public SdkConfigBuilder setAdSecret(String adSecret) {
                this.adSecret = adSecret;
                return this;
            }

            /**
             * This takes effect only together with setDebug(true), because initAd preloads only in
             * debug mode.
             */
            public SdkConfigBuilder setAdPreload(boolean adPreload) {
                this.adPreload = adPreload;
                return this;
            }

            /**
             * Passed to preloadAds alongside adPreload; either flag alone is enough to trigger
             * preloading when debug is on.
             */
            public SdkConfigBuilder setAdPreloadSecond(boolean adPreloadSecond) {
                this.adPreloadSecond = adPreloadSecond;
                return this;
            }

            /**
             * A value that StringUtil.isEmpty reports as empty makes init skip the eval step
             * entirely.
             */
            public SdkConfigBuilder setEvalUrl(String evalUrl) {
                this.evalUrl = evalUrl;
                return this;
            }

            public SdkConfig build() {
                // Each call creates a new SdkConfig from the current fields, so one builder can
                // produce several configs, and later setter calls do not change configs already
                // built.
                return new SdkConfig(configUrl, pubId, channel, appKey, appSecret, debug, analyticsKey, analyticsListener, analyticsFlag, userId, region, extra, version, realtime, adServer, adKey, adSecret, adPreload, adPreloadSecond, activityClass, residentEnabled, evalUrl, probeApiUrl);
            }
        }
    }
}
