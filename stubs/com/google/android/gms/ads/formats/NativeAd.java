/*
 * Stand-in for the AdMob SDK (pre-v20 API), only the members the ad adapters call. A load answers
 * on the main looper with a plain ad made from its unit id; an empty unit id fails. Never calls out.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

import standin.PlaceholderAd;

/**
 * A native ad made from its unit id: a solid icon and cover image, and texts naming the unit. A
 * click on a registered asset view opens the ad and leaves the app.
 */
public abstract class NativeAd {
    final String adUnitId;
    final AdListener adListener;
    final Image icon;
    final Image image;

    NativeAd(Context context, String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
        icon = new Image(PlaceholderAd.image(context, Color.rgb(0xFD, 0xD8, 0x35), 96, 96));
        image = new Image(PlaceholderAd.image(context, Color.rgb(0x1E, 0x88, 0xE5), 600, 314));
    }

    void click() {
        adListener.onAdOpened();
        adListener.onAdLeftApplication();
    }

    public List<Image> getImages() {
        return Collections.singletonList(image);
    }

    public String getHeadline() {
        return "AdMob native " + adUnitId;
    }

    public String getBody() {
        return "A test ad of unit " + adUnitId;
    }

    public VideoController getVideoController() {
        return new VideoController();
    }

    public void destroy() {
    }

    public static class Image {
        private final Uri uri;

        Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
