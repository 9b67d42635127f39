/*
 * Stand-in for the analytics back-end (not part of this build): of its config it keeps only the
 * listener, to which AnalyticsEvents.dispatch hands every event.
 */
package com.lorratec.analytics;

import android.content.Context;

import java.util.Map;

public class Analytics {
    private static Analytics instance;
    private Config config;

    public interface AnalyticsListener {
        void onEvent(String event, String label, Long value, Map<String, Object> params);
    }

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void init(Config config) {
        this.config = config;
    }

    static synchronized AnalyticsListener listener() {
        return instance != null && instance.config != null ? instance.config.listener : null;
    }

    public static class Config {
        AnalyticsListener listener;

        public static class Builder {
            private final Config config = new Config();

            public Builder setListener(AnalyticsListener listener) {
                config.listener = listener;
                return this;
            }

            public Builder setConfigUrl(String configUrl) {
                return this;
            }

            public Builder setPubId(String pubId) {
                return this;
            }

            public Builder setChannel(String channel) {
                return this;
            }

            public Builder setAppKey(String appKey) {
                return this;
            }

            public Builder setExtra(String extra) {
                return this;
            }

            public Builder setFlag(boolean flag) {
                return this;
            }

            public Builder setUserId(String userId) {
                return this;
            }

            public Builder setRegion(String region) {
                return this;
            }

            public Builder setVersion(String version) {
                return this;
            }

            public Builder setRealtime(boolean realtime) {
                return this;
            }

            public Config build() {
                return config;
            }
        }
    }
}
