/*
 * Switches the camera flash on and off as a torch and reports each switch that succeeds through an
 * observable state. On API 23 and up it sets torch mode on the first camera whose characteristics
 * report a flash. Below that, turning on opens a camera, puts it in torch flash mode and starts a
 * preview on this view's holder, and turning off releases that camera. Any failure is printed and
 * leaves the state as it was.
 */
package com.lorratec.util.torch;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.Observable;

/**
 * Drives the camera flash as a torch: through CameraManager on Android 6+, else through the
 * camera's torch flash mode with this view as the preview surface the old camera API needs.
 */
public class TorchSurfaceView extends SurfaceView {

    /**
     * Observers hear about every set, even one that repeats the current value.
     */
    public static class TorchState extends Observable {
        public boolean on;

        void set(boolean on) {
            this.on = on;
            // Observable.notifyObservers does nothing unless the changed flag was set first.
            setChanged();
            notifyObservers();
        }
    }

    private final TorchState torch = new TorchState();
    /**
     * Only the pre-23 path uses this; it is non-null from a successful turn-on until the turn-off
     * releases it.
     */
    private Camera camera;

    public TorchSurfaceView(Context context) {
        super(context);
    }

    public TorchSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TorchState getTorch() {
        return torch;
    }

    public void setTorch(boolean on) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
                // Only the first camera with a flash is switched; when no camera has one, the
                // method returns and the state is unchanged.
                for (String id : manager.getCameraIdList()) {
                    if (Boolean.TRUE.equals(manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                        manager.setTorchMode(id, on);
                        torch.set(on);
                        return;
                    }
                }
            } else if (on) {
                camera = Camera.open();
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.setPreviewDisplay(getHolder());
                camera.startPreview();
                torch.set(true);
            } else if (camera != null) {
                camera.release();
                camera = null;
                torch.set(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
