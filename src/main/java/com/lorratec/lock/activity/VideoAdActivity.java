/*
 * Plays the ad held in AdHolder.ad inside this activity, or finishes at once when no ad is held.
 */
package com.lorratec.lock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.lorratec.ad.AdLoader2;
import com.lorratec.lock.manager.AdHolder;
import com.lorratec.lock.manager.LockLauncher;

public class VideoAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AdHolder.ad != null){
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            LockLauncher.recordActivity(getClass().getName());
            // Ties the held ad to this activity before showing it.
            AdLoader2.with(this).attach(AdHolder.ad, this);
            AdLoader2.show(this, AdHolder.ad, buildVideoAdRequest("lock_video"));
        }else {
            finish();
        }
    }

    AdLoader2.AdRequest buildVideoAdRequest(String id) {
        // Hides the close button and progress, disallows skipping and starts playback
        // automatically.
        return new AdLoader2.AdRequest.AdRequestBuilder(this, id).showCloseButton(false).autoPlay(true).allowSkip(false).showProgress(false).build();
    }



}
