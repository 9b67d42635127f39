/*
 * Stand-in for the AdMob SDK (pre-v20 API), only the members the ad adapters call. A load answers
 * on the main looper with a plain ad made from its unit id; an empty unit id fails. Never calls out.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The error an empty unit id gets. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
