/*
 * Stand-in for the analytics back-end's event sink: every module's events end here. It logs each
 * event, keeps it (events() returns them in order) and hands it to the listener Analytics was
 * initialised with, if any.
 */
package com.lorratec.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyticsEvents {
    private static final List<String> events = new ArrayList<String>();

    public static void dispatch(String event, String label, Long value, Map<String, Object> params) {
        String text = event + (label != null ? "/" + label : "") + (value != null ? "/" + value : "") + (params != null ? params : "");
        Log.i("Analytics", text);
        synchronized (events) {
            events.add(text);
        }
        Analytics.AnalyticsListener listener = Analytics.listener();
        if (listener != null) {
            listener.onEvent(event, label, value, params);
        }
    }

    /**
     * The events so far, each as event[/label][/value][params].
     */
    public static List<String> events() {
        synchronized (events) {
            return new ArrayList<String>(events);
        }
    }
}
