/*
 * Stand-in for the Probe SDK (not part of this build): init takes its configuration and does
 * nothing.
 */
package com.probe;

import android.content.Context;

public class ProbeSdk {

    public interface AnalyticsProvider {
    }

    public static void init(Context context, Configuration configuration, AnalyticsProvider provider) {
    }

    public static class Configuration {
        Configuration() {
        }

        public static class Builder {
            public Builder setApiUrl(String apiUrl) {
                return this;
            }

            public Builder setPubId(String pubId) {
                return this;
            }

            public Builder setChannel(String channel) {
                return this;
            }

            public Builder setConfigUrl(String configUrl) {
                return this;
            }

            public Configuration build() {
                return new Configuration();
            }
        }
    }
}
