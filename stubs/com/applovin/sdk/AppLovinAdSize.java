/*
 * Stand-in for the AppLovin SDK, only the members the banner adapter calls. A banner load answers on
 * the main looper with a plain ad (the SDK key, not a unit id, names the app here). Never calls out.
 */
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(320, 50);
    public final int width;
    public final int height;

    private AppLovinAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
