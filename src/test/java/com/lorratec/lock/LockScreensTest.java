package com.lorratec.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lorratec.lock.activity.LockActivity;
import com.lorratec.lock.activity.TransparentActivity;
import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.core.AppConfig;
import com.lorratec.lock.util.LockGlobals;
import com.lorratec.lock.util.WifiSecurityUtils;
import com.lorratec.lock.view.LockDisableTipDialog;
import com.lorratec.lock.view.LockScreenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.BufferedReader;
import java.io.FileReader;

@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppComponents.getInstance().setContext(app);
        LockScreenManager.getInstance().setLockShowing(false);
    }

    @Test
    public void lockActivityShowsTheBatteryLevelAndPicksAPageForTheUnlock() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, LockGlobals.lockActivity);
        assertEquals("Battery 80%", ((TextView) activity.findViewById(Res.ResId.tvBattery)).getText().toString());
        // Back does not leave the lock.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());

        activity.findViewById(Res.ResId.tvNews).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(LockScreenManager.getInstance().newsPending);
        LockScreenManager.getInstance().jumpToNews();
        assertEquals("com.elvodex.ui.NewsActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LockScreenManager.getInstance().newsPending);
    }

    @Test
    public void transparentActivityRecordsItselfAndFinishes() {
        LockGlobals.isFirstLaunch = true;
        Activity activity = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertSame(activity, LockGlobals.activeActivity);
        assertFalse(LockGlobals.isFirstLaunch);
    }

    @Test
    public void lockDisableTipYesTurnsTheLockOffAndNoOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LockDisableTipDialog dialog = new LockDisableTipDialog(activity);
        dialog.show();
        dialog.findViewById(Res.ResId.tvYes).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(AppConfig.getInstance().isLockInUse());
        assertTrue(AppConfig.getInstance().getLockPreCloseTime() > 0);

        dialog.show();
        dialog.findViewById(Res.ResId.tvNo).performClick();
        assertTrue(AppConfig.getInstance().isLockInUse());
        // The app's settings switch is the same flag.
        assertTrue(AppComponents.getInstance().isSmartLockEnabled());
    }

    @Test
    public void arpCheckComparesTheGatewayEntryWithTheConnectedBssid() throws Exception {
        // The machine's own ARP table: its first entry stands for the gateway.
        String[] entry = null;
        BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"));
        for (String line; (line = reader.readLine()) != null && entry == null; ) {
            String[] columns = line.split(" +");
            entry = columns[3].matches("..:..:..:..:..:..") ? columns : null;
        }
        reader.close();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        if (entry != null) {
            String[] ip = entry[0].split("\\.");
            dhcp.gateway = Integer.parseInt(ip[0]) | Integer.parseInt(ip[1]) << 8 | Integer.parseInt(ip[2]) << 16 | Integer.parseInt(ip[3]) << 24;
        }
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(entry != null ? entry[3] : "02:00:00:00:00:01");
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals(entry != null, WifiSecurityUtils.checkArpSafety());

        // Another MAC at the gateway's address on an open network: unsafe.
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        assertFalse(WifiSecurityUtils.checkArpSafety());
    }
}
