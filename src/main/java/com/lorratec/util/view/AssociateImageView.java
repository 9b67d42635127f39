/*
 * Relays each image change to an optional callback after the ImageView has applied it: resource
 * ids go to onResourceSet and drawables to onDrawableSet.
 */
package com.lorratec.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that tells a callback whenever its image is set (a bitmap is set as a drawable).
 */
public class AssociateImageView extends ImageView {

    public interface ImageCallback {
        void onResourceSet(int resId);

        void onDrawableSet(Drawable drawable);
    }

    /**
     * It may stay null, and then no change is relayed; setting it again replaces the previous one.
     */
    private ImageCallback imageCallback;

    public AssociateImageView(Context context) {
        super(context);
    }

    public AssociateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageCallback(ImageCallback imageCallback) {
        this.imageCallback = imageCallback;
    }

    @Override
    public void setImageResource(int resId) {
        // The parent call runs first, so the callback sees the view already holding the new image.
        super.setImageResource(resId);
        if (imageCallback != null) {
            imageCallback.onResourceSet(resId);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (imageCallback != null) {
            imageCallback.onDrawableSet(drawable);
        }
    }
}
