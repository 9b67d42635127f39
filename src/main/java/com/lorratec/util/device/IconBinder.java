package com.lorratec.util.device;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * Keeps a view in step with an observable source: the updater runs at once and, on the main
 * thread, after every change of the source, until the view leaves its window.
 */
public class IconBinder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Updater<V extends View, S> {
        void update(V view, S state);
    }

    public static <V extends View, S extends Observable> void bind(final V view, final S source, final Updater<V, S> updater) {
        updater.update(view, source);
        final Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        updater.update(view, source);
                    }
                });
            }
        };
        source.addObserver(observer);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                source.deleteObserver(observer);
                v.removeOnAttachStateChangeListener(this);
            }
        });
    }
}
