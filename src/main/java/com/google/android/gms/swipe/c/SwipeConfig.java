/*
 * Every field starts with a default: enabled, handles shown, bar hidden, both corners active,
 * scale 1.0, home-screen-only mode and an empty favorite list. The copy constructor and isSameAs
 * each go through the same ten fields. A field added to one must therefore be added to the other,
 * or copies will lose it and changes to it will go unseen. Taking a copy before an edit lets
 * isSameAs tell afterwards whether anything really changed.
 */
package com.google.android.gms.swipe.c;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's swipe settings (and the host's keys), stored by SwipeManager and carried in the
 * Swipe service's intents and broadcasts.
 */
public class SwipeConfig {
    private String appKey;
    private String appSecret;
    private String channel;
    private boolean enabled = true;
    private boolean showBar = false;
    private boolean showHandle = true;
    /**
     * The default is 1 | 2 = 3, both corners. Clearing one bit, for example to area 2, keeps only
     * the bottom-right corner.
     */
    private int area = ActiveArea.BottomLeftArea.getValue() | ActiveArea.BottomRightArea.getValue();
    private double scale = 1.0;
    /**
     * The mode is kept as the int value of SwipeLayoutMode, 0 by default. setMode stores any int
     * without checking it.
     */
    private int mode = SwipeLayoutMode.DesktopOnlyTarget.getValue();
    /** Package names the triggers stay hidden over. */
    private List<String> favoriteApps = new ArrayList<String>();

    public SwipeConfig() {
    }

    /**
     * The favorites are copied into a new list, so editing the copy's list leaves the original
     * untouched; a null list stays null. The other fields are Strings and primitives, which are
     * shared as they are.
     */
    public SwipeConfig(SwipeConfig other) {
        appKey = other.appKey;
        appSecret = other.appSecret;
        channel = other.channel;
        enabled = other.enabled;
        showBar = other.showBar;
        showHandle = other.showHandle;
        area = other.area;
        scale = other.scale;
        mode = other.mode;
        favoriteApps = other.favoriteApps != null ? new ArrayList<String>(other.favoriteApps) : null;
    }

    public boolean isSameAs(SwipeConfig other) {
        // scale is compared with ==, so 1.0 and 1.0000001 differ. favoriteApps uses List.equals,
        // so the same packages in a different order count as a change.
        return other != null && eq(appKey, other.appKey) && eq(appSecret, other.appSecret)
                && eq(channel, other.channel) && enabled == other.enabled && showBar == other.showBar
                && showHandle == other.showHandle && area == other.area && scale == other.scale
                && mode == other.mode && eq(favoriteApps, other.favoriteApps);
    }

    /**
     * Null-safe equality: two nulls are equal, and null against a value is unequal.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isShowBar() {
        return showBar;
    }

    public void setShowBar(boolean showBar) {
        this.showBar = showBar;
    }

    public boolean isShowHandle() {
        return showHandle;
    }

    public void setShowHandle(boolean showHandle) {
        this.showHandle = showHandle;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * This returns the live list, so adding to it changes this config directly.
     */
    public List<String> getFavoriteApps() {
        return favoriteApps;
    }

    /**
     * The setter stores the caller's list reference; it does not copy it.
     */
    public void setFavoriteApps(List<String> favoriteApps) {
        this.favoriteApps = favoriteApps;
    }
}
