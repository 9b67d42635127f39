package com.lorratec.common;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Shared services of the modules: starting their services, and the top-app monitor, which while
 * any module is registered reads the app in front from the usage stats every second and
 * broadcasts ACTION_TOP_APP_CHANGED (extras "from" and "to") to this app when it changes.
 */
public class Common {
    public static final String ACTION_TOP_APP_CHANGED = "com.lorratec.common.TOP_APP_CHANGED";
    private static final long POLL_INTERVAL = 1000L;

    private static final Set<Class<?>> clients = new HashSet<Class<?>>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Context appContext;
    private static String topApp;

    private static final Runnable poll = new Runnable() {
        @Override
        public void run() {
            checkTopApp(appContext);
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    /**
     * Usage stats, and so the top-app monitor, exist from Android 5.
     */
    public static boolean isUsageStatsSupported(Context context) {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static void startService(Context context, Class<?> service, Intent intent) {
        context.startService(intent.setClass(context, service));
    }

    /**
     * Starts the monitor for a module (registering again is harmless).
     */
    public static synchronized void register(Context context, Class<?> client, int version) {
        appContext = context.getApplicationContext();
        if (clients.add(client)) {
            // The new module has heard no app yet: the next poll announces the one in front.
            topApp = null;
            if (clients.size() == 1 && isUsageStatsSupported(context)) {
                handler.post(poll);
            }
        }
    }

    /**
     * The monitor stops when no module is left.
     */
    public static synchronized void unregister(Context context, Class<?> client) {
        if (clients.remove(client) && clients.isEmpty()) {
            handler.removeCallbacks(poll);
        }
    }

    /**
     * Reads the app in front and broadcasts it if it changed.
     */
    public static void checkTopApp(Context context) {
        if (context == null || !isUsageStatsSupported(context)) {
            return;
        }
        String top = queryTopApp(context);
        if (top != null && !top.equals(topApp)) {
            Intent intent = new Intent(ACTION_TOP_APP_CHANGED).setPackage(context.getPackageName());
            intent.putExtra("from", topApp);
            intent.putExtra("to", top);
            topApp = top;
            context.sendBroadcast(intent);
        }
    }

    /**
     * The package of the last activity moved to the front in the past hour; null without usage
     * access.
     */
    private static String queryTopApp(Context context) {
        try {
            UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            UsageEvents events = manager.queryEvents(now - 3600 * 1000L, now);
            UsageEvents.Event event = new UsageEvents.Event();
            String top = null;
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    top = event.getPackageName();
                }
            }
            return top;
        } catch (Exception e) {
            return null;
        }
    }
}
