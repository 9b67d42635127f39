package com.google.android.gms.swipe.c;

/**
 * A corner the handles may sit in. The values are bit flags: SwipeConfig's area ORs them.
 */
public enum ActiveArea {
    BottomLeftArea(1),
    BottomRightArea(2);

    private final int value;

    ActiveArea(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
