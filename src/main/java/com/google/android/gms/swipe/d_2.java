package com.google.android.gms.swipe;

import android.content.Context;

import java.util.Map;

/**
 * SwipeSettings under the short names the app screens and SdkBootstrap call: a_2 is the event
 * listener, b_2 the init config and b_2.a_2 its builder.
 */
public class d_2 {

    public interface a_2 {
        void a(String eventId, Map<String, Object> params);
    }

    public static class b_2 {
        final SwipeSettings.SwipeInitConfig config;

        b_2(SwipeSettings.SwipeInitConfig config) {
            this.config = config;
        }

        public static class a_2 {
            private final SwipeSettings.SwipeInitConfig.SwipeInitConfigBuilder builder = new SwipeSettings.SwipeInitConfig.SwipeInitConfigBuilder();

            public a_2 a(final d_2.a_2 listener) {
                builder.setEventListener(listener == null ? null : new SwipeSettings.SwipeEventListener() {
                    @Override
                    public void onEvent(String eventId, Map<String, Object> params) {
                        listener.a(eventId, params);
                    }
                });
                return this;
            }

            public a_2 a(String appKey) {
                builder.setAppKey(appKey);
                return this;
            }

            public a_2 b(String appSecret) {
                builder.setAppSecret(appSecret);
                return this;
            }

            public a_2 a(boolean imageLoaderEnabled) {
                builder.setImageLoader(imageLoaderEnabled);
                return this;
            }

            public b_2 a() {
                return new b_2(builder.build());
            }
        }
    }

    public static void a(Context context, b_2 config) {
        SwipeSettings.init(context, config.config);
    }

    public static boolean a() {
        return SwipeSettings.isEnabled();
    }

    public static void a(boolean enabled) {
        SwipeSettings.setEnabled(enabled);
    }

    public static boolean b() {
        return SwipeSettings.isEdgeEnabled();
    }

    public static void b(boolean enabled) {
        SwipeSettings.setEdgeEnabled(enabled);
    }

    public static boolean c() {
        return SwipeSettings.isHandleEnabled();
    }

    public static void c(boolean enabled) {
        SwipeSettings.setHandleEnabled(enabled);
    }

    public static int d() {
        return SwipeSettings.getMode();
    }

    public static void a(int mode) {
        SwipeSettings.setMode(mode);
    }

    public static double e() {
        return SwipeSettings.getScale();
    }

    public static double f() {
        return SwipeSettings.getMinScale();
    }

    public static double g() {
        return SwipeSettings.getMaxScale();
    }

    public static void a(double scale) {
        SwipeSettings.setScale(scale);
    }

    public static int h() {
        return SwipeSettings.getStyle();
    }

    public static void b(int style) {
        SwipeSettings.setStyle(style);
    }
}
