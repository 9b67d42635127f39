/*
 * Exercises the call-end module under Robolectric. setUp clears ConfigHolder.config, starts the
 * local server and configures CallEndManager with a listener that collects "type:value" reports.
 * Config arrives asynchronously, so tests poll ConfigHolder.config through awaitConfig. call()
 * simulates a call ending on the shadow TelephonyManager and detects a popup by counting the views
 * held by the shadow window manager.
 */
package com.lorratec.callend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;

import com.lorratec.callend.api.CallEndManager;
import com.lorratec.callend.bean.Config;
import com.lorratec.callend.receiver.AlarmReceiver;
import com.lorratec.callend.service.CallService;
import com.lorratec.callend.state.ConfigHolder;
import com.lorratec.callend.state.ConfigLoader;
import com.lorratec.callend.state.ConfigPrefs;
import com.lorratec.callend.util.Settings;
import com.smart.swipe.whitedot.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallEndTest {
    private Application app;
    private final List<String> reports = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // awaitConfig treats any non-null value as loaded, so a config left over from another test
        // would end its wait at once.
        ConfigHolder.config = null;
        server.LocalServer.start(0);
        // As SdkBootstrap.initCallEnd does it but the enabled flag, which the app's start sets (the
        // gate test runs with it); the popup after a call from the start is in com.elvodex.AdvancedSettingTest.
        CallEndManager.getInstance().init(app).setChannel("whitedot").setPubId("pub1")
                .setReportListener((type, id, value) -> reports.add(type + ":" + value));
    }

    @Test
    public void startLoadsConfigAndSchedulesAlarm() throws Exception {
        CallEndManager.getInstance().start();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CallService.class.getName(), started.getComponent().getClassName());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(600000, alarms.getScheduledAlarms().get(0).getIntervalMs());
        Config config = awaitConfig();
        assertEquals(30, config.data.time_interval);
        assertFalse(ConfigPrefs.getInstance().getConfigVersion().isEmpty());
    }

    @Test
    public void configFallsBackToAssetOnFailureErrorOrEmptyReply() throws Exception {
        assertEquals(30, load().data.time_interval);
        String version = ConfigPrefs.getInstance().getConfigVersion();
        // "unchanged" re-uses the stored config; with none stored, the asset.
        assertEquals(30, load().data.time_interval);
        List<String> requests = server.LocalServer.requests();
        // The last request the local server received carries the stored version as its token.
        assertTrue(requests.get(requests.size() - 1).contains("token=" + version));
        ConfigPrefs.getInstance().setConfigKey("");
        assertEquals(60, load().data.time_interval);

        // Port 0 lets the OS pick a free port. The handler reads reply[0] on each request, so the
        // test can change the reply between loads through the one-element array.
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String[] reply = {server.LocalServer.encode("{\"status\":\"failure\"}")};
        fake.createContext("/", exchange -> {
            byte[] body = reply[0].getBytes();
            // For this HttpServer, -1 as the length means a response with no body, which is how
            // the empty reply is sent.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fake.start();
        try {
            // Points the loader's next requests at this server through the whitedot.server
            // property; both the failure status and the empty reply leave the result at 60.
            System.setProperty("whitedot.server", "http://127.0.0.1:" + fake.getAddress().getPort());
            assertEquals(60, load().data.time_interval);
            reply[0] = "";
            assertEquals(60, load().data.time_interval);
        } finally {
            fake.stop(0);
        }
        // Nothing is expected to listen on port 1 of the loopback address, so the request fails,
        // and the result is still 60.
        System.setProperty("whitedot.server", "http://127.0.0.1:1");
        assertEquals(60, load().data.time_interval);

        Settings.pubId = "";
        final RuntimeException[] thrown = new RuntimeException[1];
        // The RuntimeException from loadConfig is captured into thrown on a separate thread and
        // checked after join.
        Thread thread = new Thread(() -> {
            try {
                ConfigLoader.getInstance().loadConfig();
            } catch (RuntimeException e) {
                thrown[0] = e;
            }
        });
        thread.start();
        thread.join();
        assertNotNull(thrown[0]);
    }

    @Test
    @org.robolectric.annotation.Config(application = com.elvodex.App.class)
    public void popupShowsOnlyWhenEveryGatePasses() throws Exception {
        assertTrue(CallEndManager.getInstance().isUsingCallEnd());
        Config.Data data = load().data;
        Robolectric.buildService(CallService.class).create();

        CallEndManager.getInstance().setUsingCallEnd(false);
        assertFalse(app.getSharedPreferences("callEndSdk", 0).getBoolean("isUsingCallEnd", true));
        assertFalse(call());
        CallEndManager.getInstance().setUsingCallEnd(true);
        data.function_open = false;
        assertFalse(call());
        data.function_open = true;
        ConfigPrefs.getInstance().setCurrentDay(com.lorratec.callend.util.DeviceInfo.getCurrentDate());
        // Today's count is daily_limit + 1, one above the limit.
        ConfigPrefs.getInstance().setShowTimes(data.daily_limit + 1);
        assertFalse(call());
        assertTrue(reports.isEmpty());

        // A new day resets the count.
        ConfigPrefs.getInstance().setCurrentDay("2000-01-01");
        data.is_show_close = false;
        assertTrue(call());
        // The stale day is replaced, so the count restarts and this show makes it 1.
        assertEquals(1, ConfigPrefs.getInstance().getShowTimes());
        View window = windows().get(0);
        assertEquals(View.GONE, window.findViewById(R.id.callend_close).getVisibility());
        assertEquals(View.VISIBLE, window.findViewById(R.id.callend_name).getVisibility());
        ((CheckBox) window.findViewById(R.id.callend_switch)).setChecked(false);
        assertTrue(windows().isEmpty());
        assertFalse(CallEndManager.getInstance().isUsingCallEnd());

        // Within time_interval of the last show.
        CallEndManager.getInstance().setUsingCallEnd(true);
        // time_interval still holds the loaded value, and the last show happened moments ago.
        assertFalse(call());
        // A disabled module (SdkBootstrap with debug off) shows none.
        data.time_interval = -1;
        // time_interval -1 and a count of 0 clear the other gates, so only setEnabled(false) is
        // left to block the popup.
        ConfigPrefs.getInstance().setShowTimes(0);
        CallEndManager.getInstance().setEnabled(false);
        assertFalse(call());
    }

    @Test
    public void alarmTickReloadsConfigWhenNoneIsHeld() throws Exception {
        load();
        int before = server.LocalServer.requests().size();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        com.lorratec.callend.state.AlarmScheduler.getInstance().scheduleAlarm();
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(before, server.LocalServer.requests().size());

        ConfigHolder.config = null;
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertEquals(30, awaitConfig().data.time_interval);
        assertEquals(before + 1, server.LocalServer.requests().size());
    }

    private Config load() throws InterruptedException {
        // Cleared first, so awaitConfig waits for this load rather than returning an older config.
        ConfigHolder.config = null;
        ConfigLoader.getInstance().loadConfig();
        return awaitConfig();
    }

    private static Config awaitConfig() throws InterruptedException {
        // At most 500 rounds with a 10 ms sleep each (about 5 s); the main looper is drained each
        // round in case the result is delivered through it.
        for (int i = 0; i < 500 && ConfigHolder.config == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(ConfigHolder.config);
        return ConfigHolder.config;
    }

    /** Ends a call; true when the call-end window was added. */
    private boolean call() {
        int before = windows().size();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Going off-hook and then idle gives listeners a call that starts and ends.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing against the count taken before means windows left from earlier calls are not
        // counted.
        return windows().size() > before;
    }

    private List<View> windows() {
        // The shadow window manager lists the views added to it, which is where the popup appears.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }
}
