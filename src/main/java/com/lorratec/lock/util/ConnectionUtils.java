/*
 * Reports network availability by passing AppComponents' context to NetworkUtils.
 */
package com.lorratec.lock.util;

import com.lorratec.lock.core.AppComponents;
import com.lorratec.util.NetworkUtils;

public class ConnectionUtils {

    public static boolean isConnected() {
        return NetworkUtils.isNetworkAvailable(AppComponents.getContext());
    }
}
