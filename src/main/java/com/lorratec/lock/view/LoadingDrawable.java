package com.lorratec.lock.view;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.widget.ImageView;

/**
 * The material loading spinner under the names the lock's pages call.
 */
public class LoadingDrawable extends CircularProgressDrawable {

    public LoadingDrawable(Context context, ImageView parent) {
        super(context);
    }

    public void setColors(int[] colors) {
        setColorSchemeColors(colors);
    }

    /**
     * sizePx is the spinner's diameter, strokePx its ring width.
     */
    public void setSize(float sizePx, float strokePx) {
        setStrokeWidth(strokePx);
        setCenterRadius((sizePx - strokePx) / 2);
    }

    public void setScale(float scale) {
        setArrowScale(scale);
    }

    public void setOffset(float start, float end) {
        setStartEndTrim(start, end);
    }

    public void setProgress(float progress) {
        setProgressRotation(progress);
    }
}
