/*
 * Checks the swipe part's config sync against a local server, counting only requests whose path
 * starts with /v1/config and that carry module=swipe. tick advances the background looper of the
 * thread named SwipeMgr by fake seconds and then drains the main looper, so results posted back
 * there land before the asserts. The first test moves the stored last-sync time in shared
 * preferences to step over or short of the reply's interval. The second stores a reply before
 * init, then checks that it takes effect with no server to answer.
 */
package com.google.android.gms.swipe;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.swipe.c.SwipeConfigResponse;
import com.google.android.gms.swipe.view.SwipeEdgeView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import j.a.b.ObjectStore;
import server.LocalServer;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4: SwipeManager's timer syncs the global config from the server, as often as SyncThrottle
 * allows, and applies a "success" reply.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeConfigSyncTest {

    /**
     * Only a live thread named "SwipeMgr" is advanced. idleFor runs every task due within that
     * span of fake time, so the sync timer fires as if the seconds had passed. The main looper is
     * idled last because results are handed back on it.
     */
    private static void tick(long seconds) {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("SwipeMgr".equals(looper.getThread().getName()) && looper.getThread().isAlive()) {
                shadowOf(looper).idleFor(Duration.ofSeconds(seconds));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each recorded request is checked on its own. For example, "/v1/config?module=swipe&token=…"
     * counts, while a request to /v1/config without module=swipe, such as one from the ad part,
     * does not.
     */
    private static int configRequests() {
        int n = 0;
        for (String request : LocalServer.requests()) {
            n += request.startsWith("/v1/config") && request.contains("module=swipe") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theTimerSyncsAtMostOncePerIntervalAndAppliesTheReply() throws Exception {
        String server = LocalServer.start(0);
        SwipeTestSupport swipe = new SwipeTestSupport();
        swipe.init(server + "/v1/config?");
        // The baseline is taken after init, so only requests sent by the timer are counted from
        // here on.
        int before = configRequests();

        // Ten fake seconds give exactly one request. The success reply is then persisted through
        // ObjectStore in store "swipe" under key swipe_config_response, and the event carries its
        // token as the version.
        tick(10);
        assertEquals(before + 1, configRequests());
        SwipeConfigResponse saved = ObjectStore.load(swipe.app, "swipe", "swipe_config_response", SwipeConfigResponse.class);
        assertEquals("success", saved.getStatus());
        assertEquals(2, saved.getGlobalConfig().getVersion());
        assertTrue(swipe.events.contains("sw_sync_config_success{version=" + saved.getToken() + "}"));

        // The sync has only just happened, so a further minute sends nothing.
        tick(60);
        assertEquals(before + 1, configRequests());

        // the reply's 2 h interval applies: 90 minutes later is still too early
        SharedPreferences prefs = swipe.app.getSharedPreferences("swipe", Context.MODE_PRIVATE);
        prefs.edit().putLong("last_sync_config_time", System.currentTimeMillis() - 90 * 60 * 1000L).commit();
        tick(60);
        assertEquals(before + 1, configRequests());

        // Three hours back is past the reply's two-hour interval, so the next tick sends a second
        // request. The event log then shows a failure with msg=null, yet the last-sync time is
        // still reset to within the last minute.
        prefs.edit().putLong("last_sync_config_time", System.currentTimeMillis() - 3 * 60 * 60 * 1000L).commit();
        tick(60);
        List<String> requests = LocalServer.requests();
        assertEquals(before + 2, configRequests());
        // The newest recorded request must carry the token of the saved reply.
        assertTrue(requests.get(requests.size() - 1).contains("token=" + saved.getToken()));
        assertTrue(swipe.events.contains("sw_sync_config_fail{msg=null}"));
        assertTrue(System.currentTimeMillis() - prefs.getLong("last_sync_config_time", 0) < 60000);
    }

    @Test
    public void aSavedReplyWinsOverTheBundledDefault() throws Exception {
        SwipeTestSupport swipe = new SwipeTestSupport();
        SwipeConfigResponse off = new SwipeConfigResponse();
        // A success reply whose data has valid set to false is saved under the same key the timer
        // writes. With init pointed at port 1 on loopback, no fresh reply is expected, so the
        // saved one decides and no edge handle is shown.
        off.parse(new JSONObject("{\"status\":\"success\",\"version\":\"x\",\"data\":{\"valid\":false}}"));
        ObjectStore.save(swipe.app, "swipe", "swipe_config_response", off);
        swipe.init("http://127.0.0.1:1/v1/config?");
        assertEquals(0, swipe.windows(SwipeEdgeView.class).size());
    }
}
