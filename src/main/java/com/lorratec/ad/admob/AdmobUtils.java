/*
 * Static helpers for the AdMob adapters: a WebView presence probe, names for AdMob's numeric load
 * error codes, and a bounds-checked image lookup.
 */
package com.lorratec.ad.admob;

import android.content.Context;
import android.webkit.CookieManager;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;

class AdmobUtils {

    /**
     * AdMob renders through a WebView; a device without a WebView package throws here.
     */
    static boolean isWebViewAvailable(Context context) {
        try {
            CookieManager.getInstance();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 0:
                return "INTERNAL_ERROR";
            case 1:
                return "INVALID_REQUEST";
            case 2:
                return "NETWORK_ERROR";
            case 3:
                return "NO_FILL";
            // Any code outside 0 to 3, negatives included, gives "UNKNOWN".
            default:
                return "UNKNOWN";
        }
    }

    static Object getImageAt(List<NativeAd.Image> images, int index) {
        // A null list or out-of-range index yields null instead of throwing; for example, index 2
        // on a two-item list returns null.
        return images != null && index >= 0 && index < images.size() ? images.get(index) : null;
    }
}
