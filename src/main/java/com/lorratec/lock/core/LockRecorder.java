/*
 * Holds the last screen-on time as static state shared across the app, and clear() resets it to
 * zero.
 */
package com.lorratec.lock.core;

public class LockRecorder {
    public static long lastScreenOnTime;

    public static void clear() {
        lastScreenOnTime = 0;
    }
}
