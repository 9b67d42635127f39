package com.lorratec.ad.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * What a native ad needs from the request to render itself: its view binder.
 */
public class AdRequestInfo {
    private final AdViewBinder binder;

    public AdRequestInfo(AdViewBinder binder) {
        this.binder = binder;
    }

    /**
     * Inflates the binder's layout (laid out for parent, not attached to it); null without a
     * binder or layout.
     */
    public AdViewHolder bindHolder(View parent) {
        if (binder == null || binder.layoutId == 0) {
            return null;
        }
        View root = LayoutInflater.from(binder.context).inflate(binder.layoutId, parent instanceof ViewGroup ? (ViewGroup) parent : null, false);
        return new AdViewHolder(root, binder);
    }
}
