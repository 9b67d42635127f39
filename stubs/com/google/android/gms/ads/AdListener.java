/*
 * Stand-in for the AdMob SDK (pre-v20 API), only the members the ad adapters call. A load answers
 * on the main looper with a plain ad made from its unit id; an empty unit id fails. Never calls out.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
