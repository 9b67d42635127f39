/*
 * Stand-in for the LoopMe SDK (5.x API), only the members the adapters call. A load answers on the
 * main looper with a plain ad made from its app key; an empty key fails. Never calls out.
 */
package com.loopme;

import android.content.Context;
import android.widget.FrameLayout;

public class LoopMeBannerView extends FrameLayout {
    public LoopMeBannerView(Context context, int width, int height) {
        super(context);
        setLayoutParams(new LayoutParams(width, height));
    }
}
