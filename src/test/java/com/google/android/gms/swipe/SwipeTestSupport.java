package com.google.android.gms.swipe;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.google.android.gms.swipe.util.SwipeTools;
import com.lorratec.common.Common;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the swipe part as the app does, one process per test: SwipeSettings.init (through d_2, as
 * SdkBootstrap calls it), then each intent the settings send runs through the Swipe service.
 */
public class SwipeTestSupport {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<String> events = new ArrayList<String>();
    private ServiceController<Swipe> service;

    public SwipeTestSupport() throws Exception {
        // The process-wide singletons start empty in each test, as in a new process.
        set(SwipeSettings.class, "config", null);
        set(SwipeSettings.class, "settings", null);
        set(SwipeManager.class, "instance", null);
        set(SwipeTools.class, "launcherAppCache", null);
        set(SwipeTools.class, "toolCache", null);
        set(Common.class, "topApp", null);
        Field clients = Common.class.getDeclaredField("clients");
        clients.setAccessible(true);
        ((Set<?>) clients.get(null)).clear();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Installs launcher apps com.example.app0, app1, ...
     */
    public void installApps(int count) {
        for (int i = 0; i < count; i++) {
            ComponentName main = new ComponentName("com.example.app" + i, "com.example.app" + i + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    public void init(String configUrl) {
        d_2.a(app, new d_2.b_2.a_2().a(new d_2.a_2() {
            @Override
            public void a(String eventId, java.util.Map<String, Object> params) {
                events.add(eventId + (params != null ? params : ""));
            }
        }).a(configUrl).b("pub-test").a(true).a());
        deliver();
    }

    /**
     * Hands every started intent to the Swipe service, then runs the main looper.
     */
    public void deliver() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(Swipe.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The overlay windows now shown.
     */
    public List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    public <T extends View> List<T> windows(Class<T> type) {
        List<T> result = new ArrayList<T>();
        for (View view : windows()) {
            if (type.isInstance(view)) {
                result.add(type.cast(view));
            }
        }
        return result;
    }
}
