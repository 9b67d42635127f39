/*
 * Base for the ad tests. A @Before step starts the local server, clears the AdLoader2 singleton
 * and gives an activity whose content is an empty FrameLayout. init configures the loader against
 * that server with a listener that appends each event name to events, and waitFor and has poll
 * that list while draining the main looper. Recorder turns each callback into a string, so tests
 * can compare whole callback sequences.
 */
package com.lorratec.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.swipe.whitedot.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.LocalServer;

/**
 * What the ad tests share: the stand-in server, a fresh AdLoader2 per start, an activity with an
 * ad container, the tracked events and a callback that records what reaches the caller.
 */
public abstract class AdTestSupport {
    protected String server;
    protected Application app;
    protected Activity activity;
    protected FrameLayout container;
    /**
     * Synchronized, since events may be added off the test thread while waitFor reads the list.
     */
    protected final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUpAdLayer() throws Exception {
        // The returned address serves as both the ad server and the config host in init and
        // syncedLoader.
        server = LocalServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // Runs before any init, so each test's first getInstance builds a new loader instead of
        // reusing one from an earlier test.
        restart();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * A new process start: the next getInstance makes a new AdLoader2 (stored data stays).
     */
    protected void restart() throws Exception {
        // Reflection on the private static field named "instance"; if that field is renamed, every
        // test fails at this lookup.
        Field instance = AdLoader2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * AdLoader2 as SdkBootstrap.initAd starts it.
     */
    protected AdLoader2 init(String configUrl) {
        AdLoader2 loader = AdLoader2.getInstance(app);
        loader.init(new AdLoader2.Config.Builder()
                .setConfigUrl(configUrl)
                .setPubId("pub-test")
                .setAdServer(server)
                .setEventListener(new AdLoader2.EventListener() {
                    @Override
                    public void onEvent(String eventName, Map<String, Object> params) {
                        // Only the name is kept and params are dropped, so tests can assert on
                        // event names and counts only.
                        events.add(eventName);
                    }
                }).build());
        return loader;
    }

    /**
     * Waits for either sync outcome, so a caller that needs a synced config must check which event
     * arrived.
     */
    protected AdLoader2 syncedLoader() throws Exception {
        AdLoader2 loader = init(server + "/v1/config?");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.contains("ad_sync_config_success") || events.contains("ad_sync_config_fail");
            }
        });
        return loader;
    }

    /**
     * container may be null, as the url test passes; the view binder comes from the full-screen
     * native layout.
     */
    protected AdLoader2.AdRequest request(String placementId, ViewGroup container) {
        return new AdLoader2.AdRequest.AdRequestBuilder(activity, placementId).container(container)
                .viewBinder(AdLoader2.createLayout(activity, R.layout.ad_layout_fullscreen_1_native)).build();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (background work included), at most 5 s.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 rounds with a 10 ms sleep each give about 5 s. Each round drains the main looper
        // first, so callbacks posted from background work run before the condition is checked.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // One last check, so a timeout fails with this message instead of returning silently.
        assertTrue("condition not reached", condition.call());
    }

    protected static Callable<Boolean> has(final List<String> list, final String item) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.contains(item);
            }
        };
    }

    /**
     * Records the callbacks a caller gets, as "loaded", "error:<code>", "clicked" and so on.
     */
    protected static class Recorder extends AdCallbackAdapter<AdLoader> {
        /**
         * Synchronized, because callbacks may be added while the test thread reads the list.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        AdLoader ad;
        String message;

        @Override
        public void onAdLoaded(AdLoader ad) {
            // Kept so tests can pass it to AdLoader2.getAd or AdLoader2.show.
            this.ad = ad;
            calls.add("loaded");
        }

        @Override
        public void onAdError(AdLoader ad, int errorCode, String errorMsg, Object extra) {
            message = errorMsg;
            calls.add("error:" + errorCode);
        }

        @Override
        public void onAdClicked(AdLoader ad) {
            calls.add("clicked");
        }

        @Override
        public void onAdClosed(AdLoader ad) {
            calls.add("closed");
        }

        @Override
        public void onAdReward(AdLoader ad) {
            // onAdReward is recorded as "shown", and the tests' "shown" checks rely on this
            // mapping.
            calls.add("shown");
        }

        @Override
        public void onAdStarted(AdLoader ad) {
            calls.add("started");
        }

        @Override
        public void onAdFinished(AdLoader ad) {
            calls.add("finished");
        }

        @Override
        public void onAdEvent(AdLoader ad, AdInfo info) {
            calls.add("event");
        }
    }
}
