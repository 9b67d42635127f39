/*
 * Turns AppLovin integer error codes into readable constant names for error reports and logs. Each
 * listed code returns its own name, and any other value returns "UNKNOWN". ApplovinBannerAd calls
 * it when a banner fails to load.
 */
package com.lorratec.ad.applovin;

public class AdErrorCodes {

    /**
     * For example, -103 gives "NO_NETWORK" and 204 gives "NO_FILL". A code that is not listed,
     * such as 0 or -2, gives "UNKNOWN".
     */
    public static String getErrorName(int code) {
        switch (code) {
            case -900:
                return "INVALID_URL";
            case -800:
                return "INVALID_RESPONSE";
            case -702:
                return "NATIVE_AD_IMPRESSION_ALREADY_TRACKED";
            case -700:
                return "UNABLE_TO_PREPARE_NATIVE_AD";
            case -600:
                return "INCENTIVIZED_USER_CLOSED_VIDEO";
            case -500:
                return "INCENTIVIZED_SERVER_TIMEOUT";
            case -400:
                return "INCENTIVIZED_UNKNOWN_SERVER_ERROR";
            case -300:
                return "INCENTIVIZED_NO_AD_PRELOADED";
            case -202:
                return "UNABLE_TO_PRECACHE_VIDEO_RESOURCES";
            case -201:
                return "UNABLE_TO_PRECACHE_IMAGE_RESOURCES";
            case -200:
                return "UNABLE_TO_PRECACHE_RESOURCES";
            case -103:
                return "NO_NETWORK";
            case -102:
                return "FETCH_AD_TIMEOUT";
            case -6:
                return "UNABLE_TO_RENDER_AD";
            case -5104:
                return "MEDIATION_ADAPTER_READY_AD";
            case -5103:
                return "MEDIATION_ADAPTER_DISABLED";
            case -5102:
                return "MEDIATION_ADAPTER_IMMEDIATE_TIMEOUT";
            case -5101:
                return "MEDIATION_ADAPTER_TIMEOUT";
            case -5003:
                return "MEDIATION_ADAPTER_RENDER_NOT_READY_AD";
            case -5002:
                return "MEDIATION_ADAPTER_LOAD_FAILED_ON_RENDER";
            case -5001:
                return "MEDIATION_ADAPTER_LOAD_FAILED";
            case -1:
                return "UNSPECIFIED_ERROR";
            case 204:
                return "NO_FILL";
            // Callers always get a non-null string, even for codes that are not listed.
            default:
                return "UNKNOWN";
        }
    }

}
