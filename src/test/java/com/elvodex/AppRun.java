package com.elvodex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.swipe.Swipe;
import com.google.android.gms.swipe.SwipeManager;
import com.google.android.gms.swipe.SwipeSettings;
import com.lorratec.ad.AdLoader2;
import com.lorratec.analytics.AnalyticsEvents;
import com.lorratec.callend.state.ConfigHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.LocalServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a new process runs it in each test: before Robolectric starts the Application (its
 * onCreate: SdkBootstrap), NewProcess starts the stand-in server and empties the modules'
 * process-wide state; started activities and the Swipe service's intents are run as Android would
 * run them.
 */
public final class AppRun {
    private static int firstEvent;
    public final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<Swipe> swipe;

    /**
     * Robolectric runs this before each test's Application start (META-INF/services names it): the
     * server, and the process-wide state a new process starts without (earlier tests left it).
     */
    public static final class NewProcess implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            try {
                LocalServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ReflectionHelpers.setStaticField(SwipeSettings.class, "config", null);
            ReflectionHelpers.setStaticField(SwipeManager.class, "instance", null);
            ReflectionHelpers.setStaticField(AdLoader2.class, "instance", null);
            ConfigHolder.config = null;
            ReflectionHelpers.setStaticField(com.lorratec.callend.state.ConfigLoader.class, "instance", null);
            com.lorratec.lock.config.ConfigHolder.config = null;
            com.lorratec.lock.manager.AdHolder.ad = null;
            ReflectionHelpers.setStaticField(com.lorratec.lock.view.LockScreenManager.class, "instance", null);
            firstEvent = AnalyticsEvents.events().size();
        }
    }

    /**
     * The events that reached the analytics sink since this start.
     */
    public List<String> events() {
        List<String> all = AnalyticsEvents.events();
        return new ArrayList<String>(all.subList(firstEvent, all.size()));
    }

    public <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Runs the main looper until this start's ad loader holds the synced config (an earlier
     * test's loader may still report to the analytics sink).
     */
    public void waitForAdConfig() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ReflectionHelpers.getField(AdLoader2.getInstance(app), "adConfig") != null;
            }
        });
    }

    /**
     * The activity the app started last, created and resumed; null when it started none.
     */
    public Activity next() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Hands the intents sent to the Swipe service to it; returns their actions.
     */
    public List<String> deliverSwipe() {
        List<String> actions = new ArrayList<String>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && Swipe.class.getName().equals(intent.getComponent().getClassName())) {
                if (swipe == null) {
                    swipe = Robolectric.buildService(Swipe.class, intent).create();
                }
                swipe.withIntent(intent).startCommand(0, 1);
                actions.add(intent.getAction());
            }
        }
        idle(0);
        return actions;
    }

    /**
     * Runs the main looper through the next millis of the test clock, a frame (16 ms) at a time.
     */
    public static void idle(long millis) {
        for (long done = 0; done < millis; done += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - done)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (background work posts to it), at most 10 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle(0);
        }
    }
}
