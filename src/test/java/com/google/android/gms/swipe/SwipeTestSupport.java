/*
 * Shared harness for the swipe tests. Each instance resets static singletons by reflection so a
 * test begins as in a fresh process. init starts the swipe part with a listener that records
 * events as strings, and deliver feeds each queued service intent to a single Swipe service
 * instance. Overlay windows are read from the shadow window manager. The touch helpers dispatch
 * synthetic motion events, then run the main looper for fixed spans so animations finish. Setting
 * calls only take effect once deliver has run after them.
 */
package com.google.android.gms.swipe;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.google.android.gms.swipe.util.SwipeTools;
import com.google.android.gms.swipe.util.ViewUtils;
import com.google.android.gms.swipe.view.SwipeEdgeView;
import com.google.android.gms.swipe.view.SwipeIndicator;
import com.google.android.gms.swipe.view.SwipeItemView;
import com.google.android.gms.swipe.view.SwipePage;
import com.google.android.gms.swipe.view.SwipeView;
import com.lorratec.ad.AdLoader2;
import com.lorratec.common.Common;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the swipe part as the app does, one process per test: SwipeSettings.init (as
 * SdkBootstrap calls it), then each intent the settings send runs through the Swipe service.
 */
public class SwipeTestSupport {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each entry is the event id followed by the params map's toString, such as
     * "sw_corner_swipe{side=0}", or the bare id when params is null.
     */
    public final List<String> events = new ArrayList<String>();
    /**
     * Built from the first delivered intent and reused for every later one, so onCreate runs once
     * per harness.
     */
    private ServiceController<Swipe> service;

    /**
     * If any named field is renamed in its class, getDeclaredField throws NoSuchFieldException and
     * the test fails at construction.
     */
    public SwipeTestSupport() throws Exception {
        // The process-wide singletons start empty in each test, as in a new process.
        set(SwipeSettings.class, "config", null);
        set(SwipeSettings.class, "settings", null);
        set(SwipeManager.class, "instance", null);
        set(SwipeTools.class, "launcherAppCache", null);
        set(SwipeTools.class, "toolCache", null);
        set(Common.class, "topApp", null);
        set(AdLoader2.class, "instance", null);
        // The clients set is emptied in place rather than replaced, so the same set object stays
        // in the static field.
        Field clients = Common.class.getDeclaredField("clients");
        clients.setAccessible(true);
        ((Set<?>) clients.get(null)).clear();
    }

    /**
     * Works on static fields only, since the target object passed to set is null.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Installs launcher apps com.example.app0, app1, ... labelled "App 0", "App 1", ...
     */
    public void installApps(int count) {
        // Each app gets a Main activity with a MAIN/LAUNCHER filter, so queries for launcher
        // activities find it. For example, count 3 yields app0, app1 and app2.
        for (int i = 0; i < count; i++) {
            ComponentName main = new ComponentName("com.example.app" + i, "com.example.app" + i + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = "App " + i;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    public void init(String configUrl) {
        SwipeSettings.init(app, new SwipeSettings.SwipeInitConfig.SwipeInitConfigBuilder().setEventListener(new SwipeSettings.SwipeEventListener() {
            @Override
            public void onEvent(String eventId, java.util.Map<String, Object> params) {
                events.add(eventId + (params != null ? params : ""));
            }
        }).setAppKey(configUrl).setAppSecret("pub-test").setImageLoader(true).build());
        // Delivered at once so the INIT intent queued by SwipeSettings.init reaches the service
        // before the caller goes on.
        deliver();
    }

    /**
     * Hands every started intent to the Swipe service, then runs the main looper.
     */
    public void deliver() {
        Intent intent;
        // getNextStartedService removes each intent as it returns it. The loop also picks up
        // intents that a command queues while running, and stops when the queue is empty.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(Swipe.class, intent).create();
            }
            // Every command is started with flags 0 and startId 1.
            service.withIntent(intent).startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The main looper is idled even when nothing was queued, so posted work from earlier calls
        // still runs.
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

    /**
     * Down time and event time are both the current uptime with metaState 0. Each call builds a
     * separate event, so a move does not share its down event's down time.
     */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * A tap on the panel at the centre of one of its views (current page or indicator), then the
     * animations it starts run out.
     */
    public static void tap(SwipeView panel, View target) {
        // relativeOffset gives the target's origin within the panel. Adding half the width and
        // half the height aims at the target's centre.
        Point at = ViewUtils.relativeOffset(panel, target);
        tap(panel, at.x + target.getWidth() / 2f, at.y + target.getHeight() / 2f);
    }

    public static void tap(SwipeView panel, float x, float y) {
        touch(panel, MotionEvent.ACTION_DOWN, x, y);
        touch(panel, MotionEvent.ACTION_UP, x, y);
        // 600 ms of fake time lets the animations started by the tap run out.
        idle(600);
    }

    /**
     * Swipes the corner handle of that side out of the corner; the panel it opens.
     */
    public SwipeView openPanel(boolean left) {
        // Every handle on the chosen side is swiped from (5,5) about 100 px up and outward, to
        // (105,-95) on the left or (-95,-95) on the right. The first panel window is returned, and
        // get(0) throws if none opened.
        for (SwipeEdgeView handle : windows(SwipeEdgeView.class)) {
            int side = ((WindowManager.LayoutParams) handle.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if ((side == Gravity.LEFT) == left) {
                touch(handle, MotionEvent.ACTION_DOWN, 5, 5);
                touch(handle, MotionEvent.ACTION_MOVE, left ? 105 : -95, -95);
                touch(handle, MotionEvent.ACTION_UP, left ? 105 : -95, -95);
                idle(600);
            }
        }
        return windows(SwipeView.class).get(0);
    }

    /**
     * Taps the indicator's label of that page.
     */
    public static void showPage(SwipeView panel, int page) {
        // The tap point is measured from the indicator's bottom corner on its aligned side. The
        // page angle is turned by 180° on the right-hand side, and the radius is 0.7 × the
        // indicator width. For a right-aligned indicator and a page angle of 0, the angle becomes
        // 180°, so the tap lands 0.7 × width left of the bottom-right corner.
        SwipeIndicator indicator = panel.findViewById(R.id.swipe_indicator);
        boolean left = ViewUtils.isAlignLeft(indicator);
        Point corner = ViewUtils.relativeOffset(panel, indicator);
        corner.offset(left ? 0 : indicator.getWidth(), indicator.getHeight());
        double angle = Math.toRadians(indicator.getPageAngle(page) + (left ? 0 : 180));
        float radius = indicator.getWidth() * 0.7f;
        tap(panel, corner.x + radius * (float) Math.cos(angle), corner.y + radius * (float) Math.sin(angle));
    }

    public static SwipePage page(SwipeView panel, int page) {
        // Pages are the pager's children in index order.
        return (SwipePage) ((ViewGroup) panel.findViewById(R.id.swipe_pager)).getChildAt(page);
    }

    public static List<String> keys(SwipePage page) {
        List<String> keys = new ArrayList<String>();
        for (int i = 0; i < page.getChildCount(); i++) {
            // Every child is cast to SwipeItemView, so any other child type throws
            // ClassCastException.
            keys.add(((SwipeItemView) page.getChildAt(i)).getAppInfo().getKey());
        }
        return keys;
    }

    public static SwipeItemView item(SwipePage page, String key) {
        // A key that is missing gives indexOf -1, and getChildAt returns null for an out-of-range
        // index, so the result is null.
        return (SwipeItemView) page.getChildAt(keys(page).indexOf(key));
    }
}
