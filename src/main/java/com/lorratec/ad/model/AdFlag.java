/*
 * Five fixed int-valued flags (0, 1, 2, 4 and 8) read through a() or getValue(). The private
 * constructor keeps other code from creating more.
 */
package com.lorratec.ad.model;

public class AdFlag implements j.a.b.d_2 {
    public static final AdFlag BIT1 = new AdFlag(1);
    public static final AdFlag BIT2 = new AdFlag(2);
    public static final AdFlag BIT4 = new AdFlag(4);
    public static final AdFlag BIT8 = new AdFlag(8);
    public static final AdFlag NONE = new AdFlag(0);
    private final int value;

    private AdFlag(int value) {
        this.value = value;
    }

    @Override // j.a.b.d_2
    public int a() {
        return this.value;
    }

    public int getValue() {
        return a();
    }
}
