package com.lorratec.lock.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lorratec.lock.core.AppComponents;

import jp.wasabeef.blurry.Blurry;

public class BlurUtils {

    /**
     * A blurred copy of source; Blurry renders into a view, so the result is taken from one.
     */
    public static Bitmap blur(Bitmap source, int radius) {
        ImageView target = new ImageView(AppComponents.getContext());
        Blurry.with(AppComponents.getContext()).radius(radius).sampling(1).from(source).into(target);
        return ((BitmapDrawable) target.getDrawable()).getBitmap();
    }
}
