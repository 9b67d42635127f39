/*
 * Runs the locker's start-up as the app would and checks what it leaves behind. startLocker
 * configures AppComponents with listeners that record reports and completion before starting it.
 * One test points the config URL at LocalServer and checks the started service, the parsed server
 * config, the picture list, the scheduled alarm, the alarm's report, a refresh and a picture
 * download. The other points at a port the test never opens and checks that the bundled asset
 * config is used instead. setUp clears ConfigHolder.config so each test sees only the config its
 * own start loads.
 */
package com.lorratec.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lorratec.lock.config.ConfigHolder;
import com.lorratec.lock.config.PictureCache;
import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.core.AppConfig;
import com.lorratec.lock.receiver.AlarmReceiver;
import com.lorratec.lock.util.LockerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class LockStartTest {
    /**
     * Each report is stored as action/extras/seq, e.g. ad_delay_status/status/1.
     */
    private final List<String> reports = new ArrayList<>();
    /**
     * A one-element array so the anonymous listener can set it; it stays false until onComplete
     * runs.
     */
    private final boolean[] completed = new boolean[1];
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared so no assert can pass on a config left by another test.
        ConfigHolder.config = null;
    }

    /** As SdkBootstrap.initLocker: start() on the caller's thread, LockerHelper.init on a new one. */
    private void startLocker(String configUrl) throws Exception {
        AppComponents.getInstance().setContext(app).setDebug(true).setAppKey(configUrl).setPubId("pub1")
                .setAppSecret("secret").setLockEnabled(true).setNotifyEnabled(true)
                .setActionListener(new AppComponents.ActionListener() {})
                .setReportListener(new AppComponents.ReportListener() {
                    @Override
                    public void onReport(String action, String extras, Long seq) {
                        reports.add(action + "/" + extras + "/" + seq);
                    }
                })
                .setCompleteListener(new AppComponents.CompleteListener() {
                    @Override
                    public void onComplete() {
                        completed[0] = true;
                    }
                })
                .start();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LockerHelper.init(AppComponents.getInstance().getConfig());
            }
        });
        thread.start();
        // Waits at most 20 s; the asserts that follow show whether init finished.
        thread.join(20000);
    }

    @Test
    public void startRunsServiceLoadsServerConfigAndSchedulesAlarm() throws Exception {
        // The returned base URL is reused to build the expected picture URL below.
        String server = LocalServer.start(0);
        startLocker(server + "/v1/config?");

        // start() launched LockService, named here as a string.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("com.lorratec.lock.service.LockService", service.getComponent().getClassName());
        assertTrue(completed[0]);
        assertEquals(6, ConfigHolder.config.data.config_interval);
        assertTrue(ConfigHolder.config.data.lockConfig.enforce_open);
        assertEquals(server + "/files/lock/1.png", PictureCache.getInstance().getUrls(0).get(0));
        // The last request the server saw was the config fetch for the lock module.
        assertTrue(LocalServer.requests().get(LocalServer.requests().size() - 1).contains("module=lock"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // 600000 ms, a ten-minute repeat.
        assertEquals(600000, alarm.interval);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // The alarm tick reports the day's delay status (delay_status 0 -> 1) to the ReportListener.
        new AlarmReceiver().onReceive(app, new Intent());
        assertTrue(reports.contains("ad_delay_status/status/1"));

        // A refresh while the held config is current ("unchanged") keeps the stored one.
        ConfigHolder.config = null;
        Thread refresh = new Thread(new Runnable() {
            @Override
            public void run() {
                PictureCache.getInstance().refresh();
            }
        });
        refresh.start();
        refresh.join(20000);
        assertEquals(3, ConfigHolder.config.data.pictures.size());
        // The refresh sends the stored config version as its token, and the three pictures come
        // back even though ConfigHolder was cleared.
        assertTrue(LocalServer.requests().get(LocalServer.requests().size() - 1).contains("token=" + AppConfig.getInstance().getConfigVersion()));

        // A listed picture downloads into the cache.
        final String[] path = new String[1];
        PictureCache.getInstance().load(server + "/files/lock/2.png", "png", new PictureCache.PictureCallback() {
            @Override
            public void onResult(String localPath) {
                path[0] = localPath;
            }
        });
        // Polls up to 100 times at 50 ms, about 5 s, for the callback to report a path.
        for (int i = 0; i < 100 && path[0] == null; i++) {
            Thread.sleep(50);
        }
        assertTrue(new File(path[0]).length() > 0);
        // After the download, exists reports the same URL and type as cached.
        assertTrue(PictureCache.getInstance().exists(server + "/files/lock/2.png", "png"));
    }

    @Test
    public void withoutServerTheAssetConfigIsUsed() throws Exception {
        // Points at a loopback port the test never opens, so the fetch cannot reach a server.
        startLocker("http://127.0.0.1:1/v1/config?");

        assertNotNull(ConfigHolder.config);
        // The asset config differs from the server's: interval 1 rather than 6, enforce_open
        // false, and no pictures.
        assertEquals(1, ConfigHolder.config.data.config_interval);
        assertFalse(ConfigHolder.config.data.lockConfig.enforce_open);
        assertTrue(PictureCache.getInstance().getUrls(0).isEmpty());
    }
}
