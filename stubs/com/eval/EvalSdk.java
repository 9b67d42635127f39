/*
 * Stand-in for the Eval SDK (not part of this build): init takes its settings and does nothing.
 */
package com.eval;

import android.content.Context;

import java.util.Map;

public class EvalSdk {

    public interface EventListener {
        void onEvent(String event, String label, Long value, Map<String, Object> params);
    }

    public static void init(Context context, String evalUrl, String pubId, String channel, EventListener listener) {
    }
}
