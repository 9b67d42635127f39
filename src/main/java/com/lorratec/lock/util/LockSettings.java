package com.lorratec.lock.util;

/**
 * Whether the lock runs in activity form (LockActivity); set through AppComponents.setLockEnabled.
 * When false, LockStarter shows the lock as an overlay window instead.
 */
public class LockSettings {
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isLockEnabled() {
        return enabled;
    }
}
