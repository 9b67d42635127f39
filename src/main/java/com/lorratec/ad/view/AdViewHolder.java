package com.lorratec.ad.view;

import android.view.View;

/**
 * The views of one inflated ad layout, by the binder's ids. Assets the binder names no view for
 * (store, price, rating, advertiser, media view) give null.
 */
public class AdViewHolder {
    private final View root;
    private final AdViewBinder binder;

    AdViewHolder(View root, AdViewBinder binder) {
        this.root = root;
        this.binder = binder;
    }

    private View find(int id) {
        return id != 0 ? root.findViewById(id) : null;
    }

    public View getRootView() {
        return root;
    }

    public View getIconView() {
        return find(binder.iconViewId);
    }

    public View getHeadlineView() {
        return find(binder.titleViewId);
    }

    public View getBodyView() {
        return find(binder.bodyViewId);
    }

    public View getCallToActionView() {
        return find(binder.callToActionViewId);
    }

    public View getMediaPlaceholder() {
        return find(binder.imageViewId);
    }

    public View getMediaContainer() {
        return find(binder.imageContainerId);
    }

    public View getMediaView() {
        return null;
    }

    public View getStoreView() {
        return null;
    }

    public View getPriceView() {
        return null;
    }

    public View getAdvertiserView() {
        return null;
    }

    public View getStarRatingView() {
        return null;
    }

    public void setStarRating(Double rating) {
    }
}
