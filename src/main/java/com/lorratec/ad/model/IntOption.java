/*
 * Offers three shared int constants, 0, 1 and 2; the private constructor blocks other values, and
 * getValue returns whatever the interface method a() returns.
 */
package com.lorratec.ad.model;

import j.a.b.d_2;

public class IntOption implements d_2 {
    public static final IntOption ZERO = new IntOption(0);
    public static final IntOption ONE = new IntOption(1);
    public static final IntOption TWO = new IntOption(2);
    private final int value;

    private IntOption(int value){
        this.value = value;
    }
    @Override
    public int a(){
        return this.value;
    }

    public int getValue() {
        return a();
    }
}
