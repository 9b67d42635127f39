/*
 * Loading contract for an ad of type T: load takes a context, extra options and a callback, and
 * release frees it.
 */
package com.lorratec.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public interface AdLoader<T> {
    /**
     * Interface fields are implicitly static final, so this is one main-thread Handler shared by
     * every implementation.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    void load(Context context, Map<String, Object> extra, AdCallback<T> callback);

    void release();

}
