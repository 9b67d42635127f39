/*
 * Runs the ad layer end to end against LocalServer through AdLoader2's entry points. Most tests
 * call syncedLoader, load a placement with request(name, container) and a Recorder, and wait for
 * "loaded" before checking what landed in the container, which ad class getAd returns for the
 * handle, or which activity show started. Tracking names collect in events and server paths in
 * LocalServer.requests(), and both are polled with waitFor because loads and reports finish
 * asynchronously. Full-screen placements pass a null container and are finished by building the
 * started activity and clicking inside it.
 */
package com.lorratec.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.lorratec.ad.activity.ShowAsActivity;
import com.lorratec.ad.admob.AdmobNativeAd;
import com.lorratec.ad.clink.ClinkNativeAd;
import com.lorratec.ad.custom.CustomNativeAd;
import com.smart.swipe.whitedot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.LocalServer;
import standin.AdScreen;

/**
 * The ad layer's jobs from their entry points: config sync at init, loading a placement, and
 * showing native, banner, full-screen, rewarded and show-as ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoader2Test extends AdTestSupport {

    @Test
    public void initSyncsTheConfigKeepsItAndReportsTheOutcome() throws Exception {
        syncedLoader();
        assertTrue(events.contains("ad_sync_config_success"));
        // The newest recorded request is the config sync, which must name the ad module and the
        // publisher id.
        String configRequest = LocalServer.requests().get(LocalServer.requests().size() - 1);
        assertTrue(configRequest, configRequest.contains("module=ad") && configRequest.contains("pub_id=pub-test"));

        // The next start uses the kept config at once, and the server finds it unchanged.
        restart();
        // Clearing events after restart means later checks see only this start's reports.
        events.clear();
        Recorder recorder = new Recorder();
        init(server + "/v1/config?").load(activity, request("swipe", container), recorder);
        waitFor(has(events, "ad_sync_config_success"));
        // The sync sends the config_version kept in the "adsdk" preferences as its token.
        assertTrue(LocalServer.requests().get(LocalServer.requests().size() - 1).contains("token=" + app.getSharedPreferences("adsdk", 0).getString("config_version", null)));
        waitFor(has(recorder.calls, "loaded"));

        // A start whose sync fails reports it and keeps the config it has.
        restart();
        events.clear();
        // Init against another path makes the sync fail, as the fail event shows.
        init(server + "/v1/missing?");
        waitFor(has(events, "ad_sync_config_fail"));
        // Preloading with 30 seconds of main-looper time still produces the adm banner and lpm
        // interstitial load events from the kept config.
        AdLoader2.preloadAds(app, true, false);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(has(events, "ad_load_adm_banner_ok"));
        assertTrue(events.contains("ad_load_lpm_inter_ok"));
        assertFalse(events.contains("ad_sync_config_success"));
    }

    @Test
    public void aNativeAdFillsTheContainerAndEachStepIsTracked() throws Exception {
        syncedLoader();
        Recorder recorder = new Recorder();
        AdLoader2.getInstance(app).load(activity, request("swipe", container), recorder);
        waitFor(has(recorder.calls, "loaded"));

        // getAd maps the handle the recorder received, itself an Ad, to the AdmobNativeAd behind
        // it.
        assertTrue(AdLoader2.getAd(recorder.ad) instanceof AdmobNativeAd);
        assertTrue(recorder.ad instanceof Ad);
        // The container holds exactly one child, the install-ad view with the unit's title and
        // call to action.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof NativeAppInstallAdView);
        TextView title = (TextView) container.findViewById(R.id.ad_title_text);
        assertEquals("AdMob native admob-native-swipe", title.getText().toString());
        assertEquals("Install", ((TextView) container.findViewById(R.id.ad_call_to_action_text)).getText().toString());
        // Idling lets the show report post before the event list is checked; the list is printed
        // if the check fails.
        idle();
        assertTrue(events.toString(), events.containsAll(java.util.Arrays.asList("ad_load_adm_native_start", "ad_load_adm_native_ok", "ad_load_sdk_ok", "ad_show_adm_native_ok")));
        assertTrue(recorder.calls.contains("shown"));

        // Clicking the title records closed and clicked on the listener and a leave click event.
        title.performClick();
        assertTrue(recorder.calls.containsAll(java.util.Arrays.asList("closed", "clicked")));
        assertTrue(events.contains("ad_click_adm_native_leave"));
    }

    @Test
    public void aClinkAdComesFromTheServerReportsItsImpressionAndOpensItsClickUrl() throws Exception {
        syncedLoader();
        Recorder recorder = new Recorder();
        AdLoader2.getInstance(app).load(activity, request("news_lock1", container), recorder);
        waitFor(has(recorder.calls, "loaded"));

        assertTrue(AdLoader2.getAd(recorder.ad) instanceof ClinkNativeAd);
        assertEquals("Sky Puzzle", ((TextView) container.findViewById(R.id.ad_title_text)).getText().toString());
        String offerRequest = null;
        // The loop keeps the last offers request, which must carry the publisher id and app token
        // for this placement.
        for (String request : LocalServer.requests()) {
            if (request.startsWith("/clink/offers?")) {
                offerRequest = request;
            }
        }
        assertTrue(offerRequest, offerRequest.contains("pubid=pub-1001") && offerRequest.contains("app_token=token-1001"));
        // The impression report arrives asynchronously, so the test polls the server's request
        // list for it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LocalServer.requests().contains("/clink/impression?offer_id=o-1001");
            }
        });
        // The icon view gets the square icon, the cover view the wide banner.
        final ImageView icon = (ImageView) container.findViewById(R.id.ad_icon_view);
        final ImageView cover = (ImageView) container.findViewById(R.id.ad_image_view);
        // Both images load asynchronously, so the test polls until each view has a drawable.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return icon.getDrawable() != null && cover.getDrawable() != null;
            }
        });
        assertEquals(icon.getDrawable().getIntrinsicWidth(), icon.getDrawable().getIntrinsicHeight());
        assertTrue(cover.getDrawable().getIntrinsicWidth() > cover.getDrawable().getIntrinsicHeight());

        // A click opens the server's click URL for the offer with ACTION_VIEW and reports clicked.
        container.getChildAt(0).performClick();
        Intent click = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, click.getAction());
        assertEquals(server + "/clink/click?offer_id=o-1001", click.getDataString());
        assertTrue(recorder.calls.contains("clicked"));
    }

    @Test
    public void aCustomNativeAdShowsTheUnitsOwnFields() throws Exception {
        syncedLoader();
        Recorder recorder = new Recorder();
        AdLoader2.getInstance(app).load(activity, request("lock_picture", container), recorder);
        waitFor(has(recorder.calls, "loaded"));

        // A custom unit fills title and body from its own fields, and a click opens the store page
        // of the advertised package.
        assertTrue(AdLoader2.getAd(recorder.ad) instanceof CustomNativeAd);
        assertEquals("White Dot Pro", ((TextView) container.findViewById(R.id.ad_title_text)).getText().toString());
        assertEquals("Swipe faster with your own tools.", ((TextView) container.findViewById(R.id.ad_body_text)).getText().toString());
        container.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.whitedotpro", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannersAreAddedToTheContainer() throws Exception {
        syncedLoader();
        // Each row pairs a placement with the network tag in its show event, and views holds the
        // expected banner class at the same index.
        String[][] banners = {{"start_page", "adm"}, {"wifi_optmize", "apl"}};
        Class<?>[] views = {AdView.class, AppLovinAdView.class};
        for (int i = 0; i < banners.length; i++) {
            Recorder recorder = new Recorder();
            AdLoader2.getInstance(app).load(activity, request(banners[i][0], container), recorder);
            waitFor(has(recorder.calls, "loaded"));
            idle();
            // Each round ends with exactly one child in the shared container, so the second banner
            // replaces the first.
            assertEquals(1, container.getChildCount());
            assertTrue(views[i].isInstance(container.getChildAt(0)));
            assertTrue(banners[i][0], events.contains("ad_show_" + banners[i][1] + "_banner_ok"));
        }
    }

    @Test
    public void fullScreenAndRewardedAdsShowOnTheirOwn() throws Exception {
        syncedLoader();
        Recorder interstitial = new Recorder();
        // A null container marks a full-screen placement; show starts AdScreen and closeAdScreen
        // finishes it.
        AdLoader2.getInstance(app).load(activity, request("lock_pic_int", null), interstitial);
        waitFor(has(interstitial.calls, "loaded"));
        AdLoader2.show(activity, interstitial.ad, request("lock_pic_int", null));
        closeAdScreen();
        assertTrue(interstitial.calls.toString(), interstitial.calls.containsAll(java.util.Arrays.asList("started", "shown", "event", "finished")));

        Recorder rewarded = new Recorder();
        AdLoader2.getInstance(app).load(activity, request("lock_video", null), rewarded);
        waitFor(has(rewarded.calls, "loaded"));
        AdLoader2.show(activity, rewarded.ad, request("lock_video", null));
        closeAdScreen();
        assertTrue(rewarded.calls.toString(), rewarded.calls.containsAll(java.util.Arrays.asList("started", "shown", "event", "finished")));
        // The rewarded placement also reports its reward event.
        assertTrue(events.contains("ad_reward_adm_rvideo_ok"));
    }

    /**
     * Must run right after show, since it takes the next started activity and expects it to be
     * AdScreen.
     */
    private void closeAdScreen() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AdScreen.class.getName(), intent.getComponent().getClassName());
        ActivityController<AdScreen> screen = Robolectric.buildActivity(AdScreen.class, intent).setup();
        ViewGroup content = (ViewGroup) screen.get().findViewById(android.R.id.content);
        ((LinearLayout) content.getChildAt(0)).getChildAt(1).performClick();
        // Tearing the screen down and idling runs its remaining lifecycle before the recorder is
        // checked.
        screen.pause().stop().destroy();
        idle();
    }

    @Test
    public void aShowAsNativeOpensFullScreenWithABlurredBackdrop() throws Exception {
        syncedLoader();
        Recorder recorder = new Recorder();
        AdLoader2.getInstance(app).load(activity, request("gift", null), recorder);
        waitFor(has(recorder.calls, "loaded"));
        // The gift placement shows its native ad inside ShowAsActivity instead of a container.
        AdLoader2.show(activity, recorder.ad, request("gift", null));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowAsActivity.class.getName(), intent.getComponent().getClassName());
        ShowAsActivity showAs = Robolectric.buildActivity(ShowAsActivity.class, intent).setup().get();
        // The activity stays open after setup and holds the native view in ad_container.
        assertFalse(showAs.isFinishing());
        View adView = ((ViewGroup) showAs.findViewById(R.id.ad_container)).getChildAt(0);
        assertTrue(adView instanceof NativeAppInstallAdView);
        assertEquals("AdMob native admob-native-gift", ((TextView) adView.findViewById(R.id.ad_title_text)).getText().toString());
        final ImageView blur = (ImageView) showAs.findViewById(R.id.ad_image_view_blur);
        // The blurred backdrop is set asynchronously, so the test polls for it; the sharp cover
        // must also have a drawable.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return blur.getDrawable() != null;
            }
        });
        Drawable cover = ((ImageView) showAs.findViewById(R.id.ad_image_view)).getDrawable();
        assertNotNull(cover);
    }
}
