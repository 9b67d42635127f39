/*
 * Checks what the app's start does before any screen opens: the services it starts, image loader
 * setup, the config requests its modules send to the local server and the channel handed to
 * call-end. The second test checks how the launcher activity routes to the guide until the guide
 * is marked done, and to settings after that.
 */
package com.elvodex;

import android.content.Intent;

import com.elvodex.guide.GuidePrefs;
import com.elvodex.ui.GuideActivity;
import com.elvodex.ui.MainActivity;
import com.elvodex.ui.SettingActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsEveryModuleAgainstTheServerSetting() throws Exception {
        final AppRun run = new AppRun();
        List<String> services = new ArrayList<String>();
        Intent intent;
        // Drains every service the start requested and records each one as its short class name,
        // followed by its action when it has one.
        while ((intent = shadowOf(run.app).getNextStartedService()) != null) {
            services.add(intent.getComponent().getShortClassName() + (intent.getAction() != null ? " " + intent.getAction() : ""));
        }
        assertTrue(services.toString(), services.contains("com.lorratec.lock.service.LockService"));
        assertTrue(services.toString(), services.contains("com.lorratec.callend.service.CallService"));
        // The Swipe service is started with its INIT action.
        assertTrue(services.toString(), services.contains("com.google.android.gms.swipe.Swipe com.google.android.gms.swipe.INIT"));
        assertTrue(ImageLoader.getInstance().isInited());
        // Ads, lock and call-end ask the stand-in server for their config, with the app's pub id;
        // the ad module's sync event reaches the analytics sink.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requests and the sync event arrive from background work, so the condition is
                // polled until all three module queries and the ad event have appeared.
                String requests = LocalServer.requests().toString();
                return requests.contains("module=ad") && requests.contains("module=lock") && requests.contains("module=call_end")
                        && run.events().toString().contains("ad_sync_config_success");
            }
        });
        // This is checked only after the wait, once the module requests have reached the server.
        assertTrue(LocalServer.requests().toString().contains("pub_id=pub-1001"));
        // The call-end module receives the app's channel as its extra id.
        assertEquals(App.CHANNEL, com.lorratec.callend.util.Settings.extraId);
    }

    @Test
    public void launcherOpensTheGuideUntilItIsDoneThenSettings() throws Exception {
        AppRun run = new AppRun();
        // The launcher finishes itself right away and only forwards the user to another screen.
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
        assertEquals(GuideActivity.class.getName(), shadowOf(run.app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(run.events().contains("sw_main_start"));

        // Marking the guide done changes where the launcher sends the user.
        GuidePrefs.setGuided(run.app, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The guide intent was already taken off the queue above, so this is the one the second
        // launch started.
        assertEquals(SettingActivity.class.getName(), shadowOf(run.app).getNextStartedActivity().getComponent().getClassName());
    }
}
