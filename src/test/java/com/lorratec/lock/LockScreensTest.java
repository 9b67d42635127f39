/*
 * Drives the lock screen's activities under Robolectric: the lock page, the transparent helper,
 * the gift ad page and the picture pager, plus the Wi-Fi ARP check. Each test reads back the
 * singletons and static globals those screens write. setUp rebinds the test application to
 * AppComponents and clears LockScreenManager's showing flag before every test, so state one test
 * leaves cannot decide the next. The ad tests call syncedLoader first and then assert on the
 * shared events list and the started-activity queue. The picture test also fills PictureCache from
 * the configured server on a worker thread before building its activity.
 */
package com.lorratec.lock;

import com.smart.swipe.whitedot.R;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lorratec.ad.AdTestSupport;
import com.lorratec.lock.activity.GiftAdActivity;
import com.lorratec.lock.activity.GirlsActivity;
import com.lorratec.lock.activity.LockActivity;
import com.lorratec.lock.activity.TransparentActivity;
import com.lorratec.lock.config.PictureCache;
import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.util.LockGlobals;
import com.lorratec.lock.util.WifiSecurityUtils;
import com.lorratec.lock.view.LockScreenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.AdScreen;

@RunWith(RobolectricTestRunner.class)
public class LockScreensTest extends AdTestSupport {

    @Before
    public void setUp() {
        // AppComponents is a singleton that lives across tests, so the context is set again for
        // each one.
        AppComponents.getInstance().setContext(app);
        // The showing flag is singleton state; clearing it means each test starts with no lock
        // recorded as showing.
        LockScreenManager.getInstance().setLockShowing(false);
    }

    @Test
    public void lockActivityKeepsBackAndPicksAPageForTheUnlock() {
        // setup() runs create, start, resume and visible; the main looper is then idled so posted
        // work has run before LockGlobals is read.
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, LockGlobals.lockActivity);
        // Back does not leave the lock.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both the down and the up event are sent, as a real key press would send them, so a
        // handler on either phase is exercised.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());

        // Tapping the news entry closes the lock and leaves newsPending set; LockServiceTest's
        // user-present test shows such a flag opening the news page later.
        activity.findViewById(R.id.tvNews).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(LockScreenManager.getInstance().newsPending);
    }

    @Test
    public void transparentActivityRecordsItselfAndFinishes() {
        // Forced true first, so the assert below proves the activity itself clears it.
        LockGlobals.isFirstLaunch = true;
        Activity activity = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        // setup() returns after resume, and by then the activity has already called finish.
        assertTrue(activity.isFinishing());
        assertSame(activity, LockGlobals.activeActivity);
        assertFalse(LockGlobals.isFirstLaunch);
    }

    @Test
    public void arpCheckComparesTheGatewayEntryWithTheConnectedBssid() throws Exception {
        // The machine's own ARP table: its first entry stands for the gateway.
        String[] entry = null;
        // This reads the real ARP table of the machine running the test, so which branch below
        // runs depends on that host.
        BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"));
        // The loop stops at the first row whose fourth column has the six colon-separated pairs of
        // a MAC; a header row fails the pattern and is passed over.
        for (String line; (line = reader.readLine()) != null && entry == null; ) {
            String[] columns = line.split(" +");
            // Splitting on runs of spaces puts the IP in columns[0] and the hardware address in
            // columns[3].
            entry = columns[3].matches("..:..:..:..:..:..") ? columns : null;
        }
        reader.close();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        if (entry != null) {
            String[] ip = entry[0].split("\\.");
            // Packs the dotted IP with the first octet in the lowest byte, e.g. octets 1, 2, 3, 4
            // give 0x04030201; a last octet of 128 or more sets the sign bit, so the int is
            // negative.
            dhcp.gateway = Integer.parseInt(ip[0]) | Integer.parseInt(ip[1]) << 8 | Integer.parseInt(ip[2]) << 16 | Integer.parseInt(ip[3]) << 24;
        }
        // With no ARP entry, the installed DhcpInfo keeps its default gateway of 0.
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The BSSID equals the ARP MAC when an entry exists; otherwise a different MAC is used and
        // the check is expected to fail.
        shadowOf(info).setBSSID(entry != null ? entry[3] : "02:00:00:00:00:01");
        shadowOf(wifi).setConnectionInfo(info);
        // Expected true only when a gateway entry was found and the BSSID matches it.
        assertEquals(entry != null, WifiSecurityUtils.checkArpSafety());

        // Another MAC at the gateway's address on an open network: unsafe.
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        assertFalse(WifiSecurityUtils.checkArpSafety());
    }

    /**
     * Builds the GiftAdActivity launch intent; id names the ad to show (an id with no ad makes the
     * page finish), and timeout is in milliseconds.
     */
    private Intent gift(String id, int timeout) {
        return new Intent(app, GiftAdActivity.class).putExtra("id", id).putExtra("color", 0xFF1E88E5).putExtra("timeout", timeout);
    }

    @Test
    public void giftAdActivityShowsItsAdAndFinishesOnTimeoutOrError() throws Exception {
        syncedLoader();
        GiftAdActivity activity = Robolectric.buildActivity(GiftAdActivity.class, gift("gift", 3000)).setup().get();
        // With a 3000 ms timeout the ad arrives during setup, so the spinner is already gone and
        // the root shown.
        assertEquals(View.GONE, activity.findViewById(R.id.ivRefreshAnimator).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlRoot).getVisibility());
        assertEquals("AdMob native admob-native-gift", ((TextView) activity.findViewById(R.id.ad_title_text)).getText().toString());
        // The boost figure varies, so only its form is checked, e.g. 123MB.
        assertTrue(((TextView) activity.findViewById(R.id.tvBoost)).getText().toString().matches("\\d+MB"));
        activity.findViewById(R.id.ivClose).performClick();
        assertTrue(activity.isFinishing());

        // The spinner shows while the ad loads; an ad that comes after the timeout is dropped.
        ActivityController<GiftAdActivity> late = Robolectric.buildActivity(GiftAdActivity.class, gift("gift", 100)).create();
        assertEquals(View.VISIBLE, late.get().findViewById(R.id.ivRefreshAnimator).getVisibility());
        assertEquals(View.INVISIBLE, late.get().findViewById(R.id.rlRoot).getVisibility());
        // 150 ms of wall time passes the 100 ms timeout; idle() then lets the pending work run so
        // the finish takes effect.
        Thread.sleep(150);
        idle();
        assertTrue(late.get().isFinishing());

        // An id with no matching ad makes the page finish during setup.
        assertTrue(Robolectric.buildActivity(GiftAdActivity.class, gift("unknown", 3000)).setup().get().isFinishing());
    }

    /** Runs the main looper (and its clock, which the image loader's batching waits on) until the condition holds. */
    private static void until(Callable<Boolean> condition) throws Exception {
        // Polls up to 100 times; each round advances the looper clock 50 ms and sleeps 20 ms of
        // real time for background threads, so about 2 s of real time and 5 s of looper time pass
        // before the final assert fails the test.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void girlsActivityPagesThroughTheConfigPicturesWithItsAds() throws Exception {
        syncedLoader();
        // The config URL points at the test server, so PictureCache.refresh fetches its picture
        // list from there.
        AppComponents.getInstance().setAppKey(server + "/v1/config?").setPubId("pub1");
        Thread refresh = new Thread(new Runnable() {
            @Override
            public void run() {
                PictureCache.getInstance().refresh();
            }
        });
        refresh.start();
        // Joined with a 20 s cap; the page count checked below shows whether the refresh finished.
        refresh.join(20000);
        GirlsActivity activity = Robolectric.buildActivity(GirlsActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // One page per picture, matching the three pictures the server config lists in
        // LockStartTest.
        assertEquals(3, pager.getAdapter().getCount());
        // The pictures download, then show with the loading overlay gone.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only pages the pager has created as children are checked; each must have hidden
                // its overlay and set a drawable.
                for (int i = 0; i < pager.getChildCount(); i++) {
                    View page = pager.getChildAt(i);
                    if (page.findViewById(R.id.rlLoading).getVisibility() != View.GONE
                            || ((ImageView) page.findViewById(R.id.viewPagerImage)).getDrawable() == null) {
                        return false;
                    }
                }
                return true;
            }
        });
        View container = activity.findViewById(R.id.rlContain);
        assertEquals("White Dot Pro", ((TextView) container.findViewById(R.id.ad_title_text)).getText().toString());

        View last = activity.findViewById(R.id.ivLast);
        View next = activity.findViewById(R.id.ivNext);
        // On the first page the back arrow is hidden.
        assertEquals(View.GONE, last.getVisibility());
        next.performClick();
        next.performClick();
        // Two forward taps reach the third and last page, so next hides and last shows.
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, last.getVisibility());
        // The third swipe shows the interstitial.
        last.performClick();
        assertEquals(View.VISIBLE, next.getVisibility());
        until(has(events, "ad_show_lpm_inter_ok"));
        // The interstitial is launched as AdScreen.
        assertEquals(AdScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Within 15 s neither ad is asked for again.
        next.performClick();
        last.performClick();
        last.performClick();
        idle();
        // Collections.frequency counts every matching event, so a second request would make this
        // 2.
        assertEquals(1, Collections.frequency(events, "ad_load_lpm_inter_start"));
        assertEquals(1, Collections.frequency(events, "ad_load_ctm_native_start"));

        // The next visit starts after the picture last viewed (the first): two pages, and both
        // buttons follow them.
        activity = Robolectric.buildActivity(GirlsActivity.class).setup().get();
        // The page path was 0, 1, 2, 1, 2, 1, 0, ending on index 0; starting after it leaves
        // indexes 1 and 2, hence 2 pages.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        last = activity.findViewById(R.id.ivLast);
        next = activity.findViewById(R.id.ivNext);
        next.performClick();
        assertEquals(View.VISIBLE, last.getVisibility());
        last.performClick();
        assertEquals(View.VISIBLE, next.getVisibility());
    }
}
