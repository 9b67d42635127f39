/*
 * Collects a native ad's layout id and asset view ids through chained setters; each setter stores
 * one id and returns this. The fields are package-private so AdRequestInfo, in this package, reads
 * them directly: it inflates layoutId with a LayoutInflater from context and passes the binder on
 * to AdViewHolder.
 */
package com.lorratec.ad.view;

import android.content.Context;

/**
 * Names a native ad's layout and the ids of the views its assets go into. Each setter comes in the
 * three spellings callers use (setXxxId, xxxId, xxx).
 */
public class AdViewBinder {
    /**
     * The context AdRequestInfo takes its LayoutInflater from.
     */
    final Context context;
    /**
     * Stays 0 until set; while it is 0, AdRequestInfo.bindHolder returns null instead of inflating
     * anything.
     */
    int layoutId;
    /**
     * Every id starts at 0, the int default, until its setter runs.
     */
    int iconViewId;
    int titleViewId;
    int bodyViewId;
    int callToActionViewId;
    int imageViewId;
    int imageContainerId;
    int choicesPanelId;
    int privacyViewId;
    int mopubPrivacyViewId;

    public AdViewBinder(Context context) {
        this.context = context;
    }

    public AdViewBinder setLayoutId(int id) {
        layoutId = id;
        return this;
    }

    public AdViewBinder setIconViewId(int id) {
        iconViewId = id;
        return this;
    }

    public AdViewBinder setTitleViewId(int id) {
        titleViewId = id;
        return this;
    }

    public AdViewBinder setBodyViewId(int id) {
        bodyViewId = id;
        return this;
    }

    public AdViewBinder setCallToActionViewId(int id) {
        callToActionViewId = id;
        return this;
    }

    public AdViewBinder setImageViewId(int id) {
        imageViewId = id;
        return this;
    }

    public AdViewBinder setImageContainerId(int id) {
        imageContainerId = id;
        return this;
    }

    /**
     * This setter and its aliases choicesPanelId and choicesPanel all write the field
     * choicesPanelId.
     */
    public AdViewBinder setAdChoicesViewId(int id) {
        choicesPanelId = id;
        return this;
    }

    public AdViewBinder setPrivacyViewId(int id) {
        privacyViewId = id;
        return this;
    }

    public AdViewBinder setMopubPrivacyViewId(int id) {
        mopubPrivacyViewId = id;
        return this;
    }

    /**
     * Each alias calls the matching set method, so that setter is the only place an id is written.
     * A later call for the same id overwrites an earlier one.
     */
    public AdViewBinder layoutId(int id) {
        return setLayoutId(id);
    }

    public AdViewBinder iconViewId(int id) {
        return setIconViewId(id);
    }

    /**
     * titleTextId, bodyTextId and callToActionTextId write titleViewId, bodyViewId and
     * callToActionViewId.
     */
    public AdViewBinder titleTextId(int id) {
        return setTitleViewId(id);
    }

    public AdViewBinder bodyTextId(int id) {
        return setBodyViewId(id);
    }

    public AdViewBinder callToActionTextId(int id) {
        return setCallToActionViewId(id);
    }

    public AdViewBinder imageViewId(int id) {
        return setImageViewId(id);
    }

    /**
     * imagePanelId sets imageContainerId.
     */
    public AdViewBinder imagePanelId(int id) {
        return setImageContainerId(id);
    }

    public AdViewBinder choicesPanelId(int id) {
        return setAdChoicesViewId(id);
    }

    public AdViewBinder privacyViewId(int id) {
        return setPrivacyViewId(id);
    }

    public AdViewBinder mopubPrivacyViewId(int id) {
        return setMopubPrivacyViewId(id);
    }

    public AdViewBinder layout(int id) {
        return setLayoutId(id);
    }

    public AdViewBinder iconView(int id) {
        return setIconViewId(id);
    }

    public AdViewBinder titleView(int id) {
        return setTitleViewId(id);
    }

    public AdViewBinder bodyView(int id) {
        return setBodyViewId(id);
    }

    /**
     * ctaView sets callToActionViewId.
     */
    public AdViewBinder ctaView(int id) {
        return setCallToActionViewId(id);
    }

    public AdViewBinder imageView(int id) {
        return setImageViewId(id);
    }

    public AdViewBinder imageContainer(int id) {
        return setImageContainerId(id);
    }

    public AdViewBinder choicesPanel(int id) {
        return setAdChoicesViewId(id);
    }

    public AdViewBinder privacyView(int id) {
        return setPrivacyViewId(id);
    }

    public AdViewBinder mopubPrivacyView(int id) {
        return setMopubPrivacyViewId(id);
    }
}
