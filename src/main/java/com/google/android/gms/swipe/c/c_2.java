package com.google.android.gms.swipe.c;

/**
 * SwipeLayoutMode under the short names the app screens call: a = desktop only, b = desktop and
 * non-fullscreen apps, c = desktop and all apps.
 */
public enum c_2 {
    a(SwipeLayoutMode.DesktopOnlyTarget),
    b(SwipeLayoutMode.DesktopAndNonFullscreenTarget),
    c(SwipeLayoutMode.DesktopAndAllAppsTarget);

    private final int value;

    c_2(SwipeLayoutMode mode) {
        this.value = mode.getValue();
    }

    public int a() {
        return value;
    }
}
