/*
 * Fans each AdCallback event out to a list of listeners, so one callback handed to a loader can
 * notify several parties. Every override walks the list in insertion order, skips null entries and
 * forwards its arguments unchanged. Listeners added after construction receive every later event.
 */
package com.lorratec.ad;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdCallbackDispatcher<T> implements AdCallback<T> {

    /**
     * Copy-on-write list: each loop iterates a snapshot, so adding a listener during dispatch,
     * even from inside a callback, does not throw and only affects later events.
     */
    final List<AdCallback<T>> listeners = new CopyOnWriteArrayList<>();

    /**
     * Arrays.asList keeps any null elements of the varargs and they are stored as-is, which is why
     * every dispatch checks for null; calling with no arguments gives an empty list.
     */
    public AdCallbackDispatcher(AdCallback<T>... callbacks) {
        listeners.addAll(Arrays.asList(callbacks));
    }

    /**
     * No duplicate check: a callback added twice receives each event twice. A null is stored and
     * then skipped on dispatch.
     */
    public void addListener(AdCallback<T> callback) {
        listeners.add(callback);
    }

    @Override
    public void onAdImpression(T ad) {
        for (AdCallback<T> callback : listeners) {
            // This null guard is shared by all ten dispatch methods. An exception thrown by one
            // listener is not caught, so the listeners after it are not called for that event.
            if (callback != null) {
                callback.onAdImpression(ad);
            }
        }
    }

    @Override
    public void onAdLoaded(T ad) {
        for (AdCallback<T> callback : listeners) {
            if (callback != null) {
                callback.onAdLoaded(ad);
            }
        }
    }

    @Override
    public void onAdError(T ad, int errorCode, String errorMsg, Object extra) {
        for (AdCallback<T> callback : listeners) {
            if (callback != null) {
                callback.onAdError(ad, errorCode, errorMsg, extra);
            }
        }
    }

    @Override
    public void onAdClosed(T ad) {
        for (AdCallback<T> callback : listeners) {
            if (callback != null) {
                callback.onAdClosed(ad);
            }
        }
    }

    @Override
    public void onAdClicked(T ad) {
        for (AdCallback<T> callback : listeners) {
            if (callback != null) {
                callback.onAdClicked(ad);
            }
        }
    }

    @Override
    public void onAdExpired(T ad) {
        for (AdCallback<T> callback : listeners) {
            if (callback != null) {
                callback.onAdExpired(ad);
            }
        }
    }

    @Override
    public void onAdReward(T ad) {
        for (AdCallback<T> callback : listeners) {
            if (callback != null) {
                callback.onAdReward(ad);
            }
        }
    }

    @Override
    public void onAdStarted(T ad) {
        for (AdCallback<T> callback : listeners) {
            if (callback != null) {
                callback.onAdStarted(ad);
            }
        }
    }

    @Override
    public void onAdFinished(T ad) {
        for (AdCallback<T> callback : listeners) {
            if (callback != null) {
                callback.onAdFinished(ad);
            }
        }
    }

    @Override
    public void onAdEvent(T ad, AdInfo info) {
        for (AdCallback<T> callback : listeners) {
            if (callback != null) {
                callback.onAdEvent(ad, info);
            }
        }
    }
}
