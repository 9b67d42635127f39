package com.lorratec.lock.util;

import android.app.KeyguardManager;
import android.content.Context;

import com.lorratec.lock.core.AppComponents;

public class KeyguardUtils {

    public static boolean isKeyguardLocked() {
        KeyguardManager km = (KeyguardManager) AppComponents.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    /**
     * Whether the lock screen can fetch its ad: a network is connected.
     */
    public static boolean isReady() {
        return ConnectionUtils.isConnected();
    }
}
