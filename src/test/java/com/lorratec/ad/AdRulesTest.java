/*
 * Checks the ad loader's decision rules against placements held in shared preferences while the
 * config sync is kept failing, so every placement below comes from STORED_CONFIG. Most tests build
 * a loader through the support class, request a placement and then read the outcome from a
 * Recorder's callback list and from the tracked event names. The timeout test and the chance and
 * pick test skip the loader and drive AdLoadSession, AdCallbackDispatcher and AdUtil directly,
 * moving time forward on the Robolectric main looper.
 */
package com.lorratec.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.lorratec.ad.admob.AdmobNativeAd;
import com.lorratec.ad.model.AdData;
import com.lorratec.ad.model.Placement;
import com.lorratec.ad.util.AdLoadSession;
import com.lorratec.ad.util.AdUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.slf4j.LoggerFactory;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules the loads rest on: chance, unit pick, unit timeout, waterfall, the preload cache and
 * its expiry, and the error each failure ends in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest extends AdTestSupport {
    /**
     * Kept from an earlier sync; the config server is not reached in these tests.
     */
    private static final String STORED_CONFIG = "{\"setting\":{\"admob_cache_expire\":60000},\"placements\":["
            + "{\"placement_id\":\"never\",\"type\":\"first\",\"chance\":0,\"units\":[[{\"platform\":\"admob\",\"type\":\"banner\",\"ad_id\":\"b\"}]]},"
            + "{\"placement_id\":\"disabled\",\"type\":\"first\",\"units\":[[{\"platform\":\"admob\",\"type\":\"banner\",\"ad_id\":\"b\",\"enable\":false}]]},"
            + "{\"placement_id\":\"no_sdk\",\"type\":\"first\",\"units\":[[{\"platform\":\"mopub\",\"type\":\"banner\",\"ad_id\":\"m\"}]]},"
            + "{\"placement_id\":\"no_fill\",\"type\":\"fall\",\"units\":[[{\"platform\":\"inmobi\",\"type\":\"native\"}],[{\"platform\":\"admob\",\"type\":\"native\",\"ad_id\":\"\"}]]},"
            + "{\"placement_id\":\"fall\",\"type\":\"fall\",\"units\":[[{\"platform\":\"facebook\",\"type\":\"native\",\"ad_id\":\"f\"}],"
            + "[{\"platform\":\"admob\",\"type\":\"native\",\"ad_id\":\"\"}],[{\"platform\":\"admob\",\"type\":\"native\",\"ad_id\":\"tier3\"}]]},"
            + "{\"placement_id\":\"banner\",\"type\":\"first\",\"units\":[[{\"platform\":\"admob\",\"type\":\"banner\",\"ad_id\":\"cached\"}]]},"
            + "{\"placement_id\":\"url\",\"type\":\"first\",\"units\":[[{\"platform\":\"custom\",\"type\":\"url\",\"url\":\"https://example.com/offer\"}]]}]}";

    /**
     * Gives a loader whose placements come from STORED_CONFIG: the JSON is stored under "config"
     * in the "adsdk" preferences, sync points at /v1/missing, and the method returns only after
     * ad_sync_config_fail is tracked.
     */
    private AdLoader2 storedConfigLoader() throws Exception {
        // commit writes synchronously, so the stored JSON is in place before init runs on the next
        // line.
        app.getSharedPreferences("adsdk", 0).edit().putString("config", STORED_CONFIG).commit();
        AdLoader2 loader = init(server + "/v1/missing?");
        waitFor(has(events, "ad_sync_config_fail"));
        return loader;
    }

    /**
     * Starts a load into the test activity's container and drains the main looper until at least
     * one callback is recorded; waitFor fails the test after about 5 s.
     */
    private Recorder load(AdLoader2 loader, String placementId) throws Exception {
        Recorder recorder = new Recorder();
        loader.load(activity, request(placementId, container), recorder);
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first callback of either kind ends the wait, and later ones such as "shown"
                // can still arrive after it.
                return !recorder.calls.isEmpty();
            }
        });
        return recorder;
    }

    @Test
    public void eachFailureEndsInOnAdErrorWithItsCode() throws Exception {
        // This loader has nothing stored and a sync that fails, so the load ends in ERROR_NO_AD
        // with the message "no config".
        AdLoader2 noConfig = init(server + "/v1/missing?");
        Recorder recorder = load(noConfig, "swipe");
        assertEquals(Collections.singletonList("error:" + AdLoader2.ERROR_NO_AD), recorder.calls);
        assertEquals("no config", recorder.message);
        waitFor(has(events, "ad_sync_config_fail"));

        // Clears the singleton so that the next init builds a new loader, and that loader picks up
        // the JSON written to preferences.
        restart();
        AdLoader2 loader = storedConfigLoader();
        // An id absent from the placements gives code 4, and so does "disabled", whose only unit
        // has enable false.
        assertEquals("[error:4]", load(loader, "unknown").calls.toString());
        // "never" has chance 0, which chanceAndUnitPickFollowThePlacement shows never passes the
        // chance check.
        assertEquals("[error:" + AdLoader2.ERROR_CHANCE + "]", load(loader, "never").calls.toString());
        assertEquals("[error:4]", load(loader, "disabled").calls.toString());
        recorder = load(loader, "no_sdk");
        assertEquals("[error:6]", recorder.calls.toString());
        assertEquals("library not exist", recorder.message);
        // A waterfall with no tier left reports the last tier's failure.
        recorder = load(loader, "no_fill");
        assertEquals("[error:1]", recorder.calls.toString());
        assertEquals("INVALID_REQUEST", recorder.message);
        assertTrue(events.contains("ad_load_imb_native_fail"));
        assertTrue(events.contains("ad_load_fl_fail"));
        // A failed load attaches no view to the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aWaterfallFallsThroughItsTiersUntilOneLoads() throws Exception {
        // "fall" has three tiers: the first two fail and emit their fail events, and the third,
        // whose ad_id is "tier3", loads and is attached to the container.
        Recorder recorder = load(storedConfigLoader(), "fall");

        assertEquals("loaded", recorder.calls.get(0));
        // AdLoader2.getAd maps the AdLoader handed to onAdLoaded to its ManagedAd; that object's
        // config shows which unit served.
        ManagedAd ad = AdLoader2.getAd(recorder.ad);
        assertTrue(ad instanceof AdmobNativeAd);
        assertEquals("tier3", ad.getConfig().getAdId());
        assertTrue(events.containsAll(Arrays.asList("ad_load_fb_native_fail", "ad_load_adm_native_fail", "ad_load_adm_native_ok", "ad_load_fl_ok")));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aPreloadServesTheNextLoadUntilItsCacheTimeEnds() throws Exception {
        AdLoader2 loader = storedConfigLoader();
        // Null callback, application context and no container: the banner is requested once, as
        // the single start event shows.
        loader.load(app, new AdLoader2.AdRequest.AdRequestBuilder(app, "banner").setSize(320, 50).build(), null);
        waitFor(has(events, "ad_load_adm_banner_ok"));
        assertEquals(1, count("ad_load_adm_banner_start"));

        Recorder cached = load(loader, "banner");
        // The preloaded ad's later events (here: shown in the container) reach the new caller.
        assertEquals("[loaded, shown]", cached.calls.toString());
        // Still one start, so the preloaded banner served this load.
        assertEquals(1, count("ad_load_adm_banner_start"));
        assertEquals(1, container.getChildCount());

        // A second preload; waiting for the second ok event ensures a banner is held again before
        // the clock moves.
        loader.load(app, new AdLoader2.AdRequest.AdRequestBuilder(app, "banner").build(), null);
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count("ad_load_adm_banner_ok") == 2;
            }
        });
        // Advances looper time by 60 s, which equals admob_cache_expire, so the held banner is
        // past its cache time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Recorder fresh = load(loader, "banner");
        assertEquals("loaded", fresh.calls.get(0));
        assertTrue(events.contains("ad_cache_sdk_expired"));
        // The expired entry produces ad_cache_sdk_expired, and the fresh load makes the third
        // start.
        assertEquals(3, count("ad_load_adm_banner_start"));

        // A preload that fails leaves nothing behind: the next one tries again.
        loader.load(app, new AdLoader2.AdRequest.AdRequestBuilder(app, "never").build(), null);
        // Both preloads of "never" fail on chance, and each emits ad_load_sdk_fail; a remembered
        // failure would leave the count at 1.
        loader.load(app, new AdLoader2.AdRequest.AdRequestBuilder(app, "never").build(), null);
        idle();
        assertEquals(2, count("ad_load_sdk_fail"));
    }

    private int count(String event) {
        // events keeps duplicates in arrival order, so frequency gives how many times an event
        // fired.
        return Collections.frequency(events, event);
    }

    @Test
    public void aUrlAdOpensItsUrlWhenShown() throws Exception {
        Recorder recorder = load(storedConfigLoader(), "url");
        assertEquals("[loaded]", recorder.calls.toString());
        assertTrue(container.getChildCount() == 0);

        // No container here; Robolectric records the started activity instead of launching it.
        AdLoader2.show(activity, recorder.ad, request("url", null));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/offer", open.getDataString());
        // Lets the posted shown callback run before it is checked.
        idle();
        assertTrue(recorder.calls.contains("shown"));
    }

    @Test
    public void aUnitThatDoesNotAnswerInTimeFailsWithTheTimeoutCode() {
        // Drives AdLoadSession directly with a 500 ms timeout. The looper is stepped 10 ms at a
        // time for at most 100 steps (1 s) until a callback arrives, and at least 500 ms must have
        // passed, so the error came from the timer.
        Recorder recorder = new Recorder();
        AdLoader ad = new AdmobNativeAd();
        AdLoadSession<AdLoader> session = new AdLoadSession<>();
        AdCallbackDispatcher<AdLoader> dispatcher = new AdCallbackDispatcher<AdLoader>(session, recorder);
        session.init(ad, 500, dispatcher, LoggerFactory.getLogger("test"));
        // Under Robolectric, uptimeMillis advances with idleFor, so this measures looper time
        // spent, not wall time.
        long armed = SystemClock.uptimeMillis();
        session.start();
        for (int i = 0; i < 100 && recorder.calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(SystemClock.uptimeMillis() - armed >= 500);
        assertEquals("[error:" + AdLoader2.ERROR_TIMEOUT + "]", recorder.calls.toString());

        // A result in time disarms it; no timeout set arms nothing.
        Recorder inTime = new Recorder();
        AdLoadSession<AdLoader> answered = new AdLoadSession<>();
        AdCallbackDispatcher<AdLoader> second = new AdCallbackDispatcher<AdLoader>(answered, inTime);
        // The four-argument start does init and start in one call; finish followed by onAdLoaded
        // is a result arriving before 500 ms.
        answered.start(ad, 500, second, LoggerFactory.getLogger("test"));
        answered.finish();
        second.onAdLoaded(ad);
        AdLoadSession<AdLoader> unlimited = new AdLoadSession<>();
        // A timeout of -1 arms no timer. This session shares the dispatcher that reports to
        // inTime, so any timeout from either session would add an error to inTime within the 5 s
        // idle.
        unlimited.init(ad, -1, second, LoggerFactory.getLogger("test"));
        unlimited.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[loaded]", inTime.calls.toString());
    }

    @Test
    public void chanceAndUnitPickFollowThePlacement() throws Exception {
        Placement placement = new Placement();
        placement.a(new JSONObject("{\"chance\":30}"));
        int passed = 0;
        for (int i = 0; i < 2000; i++) {
            passed += AdUtil.shouldLoadByChance(placement) ? 1 : 0;
        }
        assertTrue("passed " + passed, passed > 500 && passed < 700);
        placement.a(new JSONObject("{\"chance\":0}"));
        assertFalse(AdUtil.shouldLoadByChance(placement));

        // The four units are "off" (disabled, weight 50), "a" (weight 3), "zero" (weight 0) and
        // "b" (weight 1). "first" returns "a", and "random" only ever picks "a" or "b" at weights
        // 3:1, so "a" is expected 2000 × 3/4 = 1500 times, bounded to 1400 to 1600.
        List<AdData> units = Arrays.asList(unit("{\"ad_id\":\"off\",\"enable\":false,\"weight\":50}"), unit("{\"ad_id\":\"a\",\"weight\":3}"),
                unit("{\"ad_id\":\"zero\",\"weight\":0}"), unit("{\"ad_id\":\"b\",\"weight\":1}"));
        assertEquals("a", AdUtil.selectUnit("first", units).getAdId());
        int a = 0;
        for (int i = 0; i < 2000; i++) {
            String picked = AdUtil.selectUnit("random", units).getAdId();
            assertTrue(picked, picked.equals("a") || picked.equals("b"));
            a += picked.equals("a") ? 1 : 0;
        }
        assertTrue("a " + a, a > 1400 && a < 1600);
    }

    /**
     * Builds an AdData and hands the parsed JSON to its a method.
     */
    private static AdData unit(String json) throws Exception {
        AdData unit = new AdData();
        unit.a(new JSONObject(json));
        return unit;
    }
}
