package com.google.android.gms.swipe.c;

/**
 * Where the triggers show: on the home screen only, also over apps that are not fullscreen, or over
 * every app but the exceptions.
 */
public enum SwipeLayoutMode {
    DesktopOnlyTarget(0),
    DesktopAndNonFullscreenTarget(1),
    DesktopAndAllAppsTarget(2);

    private final int value;

    SwipeLayoutMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
