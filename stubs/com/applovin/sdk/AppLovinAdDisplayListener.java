/*
 * Stand-in for the AppLovin SDK, only the members the banner adapter calls. A banner load answers on
 * the main looper with a plain ad (the SDK key, not a unit id, names the app here). Never calls out.
 */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
