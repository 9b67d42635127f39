package com.lorratec.lock.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorratec.lock.core.AppComponents;

public class ConnectionUtils {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppComponents.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
