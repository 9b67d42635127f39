package com.lorratec.lock.util;

import android.content.Context;
import android.os.PowerManager;

import com.lorratec.lock.core.AppComponents;

public class InteractionUtils {

    /**
     * True while the screen is on, i.e. the device is interactive.
     */
    public static boolean isInteracting() {
        PowerManager pm = (PowerManager) AppComponents.getContext().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }
}
