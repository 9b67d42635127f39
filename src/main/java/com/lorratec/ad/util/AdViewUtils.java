package com.lorratec.ad.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

public class AdViewUtils {

    /**
     * The target Universal Image Loader draws an ad image into: an ImageView's image, any other
     * view's background. The loader is set up on first use.
     */
    public static ImageAware toImageAware(View view) {
        com.lorratec.util.d.ImageLoader.init(view.getContext().getApplicationContext());
        if (view instanceof ImageView) {
            return new ImageViewAware((ImageView) view);
        }
        return new ViewAware(view) {
            @Override
            protected void setImageDrawableInto(Drawable drawable, View view) {
                view.setBackgroundDrawable(drawable);
            }

            @Override
            protected void setImageBitmapInto(Bitmap bitmap, View view) {
                view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
            }
        };
    }
}
