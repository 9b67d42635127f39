package com.google.android.gms.swipe.c;

/**
 * ActiveArea under the short names the app screens call: a = bottom left, b = bottom right.
 */
public enum b_2 {
    a(ActiveArea.BottomLeftArea),
    b(ActiveArea.BottomRightArea);

    private final int value;

    b_2(ActiveArea area) {
        this.value = area.getValue();
    }

    public int a() {
        return value;
    }
}
