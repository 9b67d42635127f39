package com.lorratec.util.torch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The flashlight's place in a layout: holds the torch's surface and switches the torch.
 */
public class TorchPanel extends FrameLayout {
    private final TorchSurfaceView surface;

    public TorchPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new TorchSurfaceView(context);
        addView(surface, new LayoutParams(1, 1));
    }

    public TorchSurfaceView.TorchState getTorch() {
        return surface.getTorch();
    }

    public void toggle() {
        surface.setTorch(!surface.getTorch().on);
    }
}
