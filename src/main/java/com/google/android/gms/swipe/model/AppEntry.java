package com.google.android.gms.swipe.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.android.gms.swipe.view.SwipeItemView;

/**
 * One item of the swipe pages: an app (key = package name), a tool ("tool://...") or an add item
 * ("add://..."). The uri is the key and the title is the label.
 */
public class AppEntry {
    private String key;
    private String label;
    private int iconRes;
    private Intent intent;

    public AppEntry() {
    }

    public AppEntry(String key, int iconRes, String label) {
        this.key = key;
        this.iconRes = iconRes;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUri() {
        return key;
    }

    public String getTitle() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * The item's own icon, else the icon of the activity its intent opens, else of its package.
     */
    public Drawable getIcon(Context context) {
        if (iconRes != 0) {
            return context.getResources().getDrawable(iconRes);
        }
        PackageManager pm = context.getPackageManager();
        try {
            return intent != null && intent.getComponent() != null ? pm.getActivityIcon(intent) : pm.getApplicationIcon(key);
        } catch (Exception e) {
            return pm.getDefaultActivityIcon();
        }
    }

    public void loadIcon(Context context, ImageView view) {
        view.setImageDrawable(getIcon(context));
    }

    public void bindView(Context context, SwipeItemView view) {
        view.setAppInfo(this, getIcon(context));
    }
}
