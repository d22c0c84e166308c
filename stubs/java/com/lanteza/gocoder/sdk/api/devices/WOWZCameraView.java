/* Stand-in for the Wowza GoCoder streaming SDK (renamed com.lanteza.gocoder.sdk), which is not served: only the members live selling calls. */
package com.lanteza.gocoder.sdk.api.devices;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lanteza.gocoder.sdk.api.configuration.WOWZMediaConfig;
import com.lanteza.gocoder.sdk.api.errors.WOWZError;
import com.lanteza.gocoder.sdk.api.geometry.WOWZSize;
import com.lanteza.gocoder.sdk.api.graphics.WOWZColor;

/** The camera preview: a plain placeholder in the background colour; there is no device camera. */
public class WOWZCameraView extends FrameLayout {
    public interface PreviewStatusListener {
        void onWZCameraPreviewStarted(WOWZCamera camera, WOWZSize cameraPreviewSize, int i);

        void onWZCameraPreviewStopped(int i);

        void onWZCameraPreviewError(WOWZCamera camera, WOWZError error);
    }

    /**
     * Always empty in this stub, so getCamera stays null and switchCamera always returns null; the
     * real SDK lists the device's cameras.
     */
    private final WOWZCamera[] cameras = new WOWZCamera[0];
    private WOWZCamera camera;
    private WOWZMediaConfig cameraConfig;
    private int scaleMode;
    private boolean previewing;
    private PreviewStatusListener listener;

    public WOWZCameraView(Context context) {
        super(context);
    }

    public WOWZCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WOWZCamera[] getCameras() {
        return cameras;
    }

    public WOWZCamera getCamera() {
        return camera;
    }

    /** Returns the next camera, or null when there is no other one. */
    public WOWZCamera switchCamera() {
        if (cameras.length < 2) return null;
        int index = 0;
        for (int i = 0; i < cameras.length; i++) if (cameras[i] == camera) index = i;
        camera = cameras[(index + 1) % cameras.length];
        return camera;
    }

    public void setCameraConfig(WOWZMediaConfig config) {
        cameraConfig = config;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setVideoBackgroundColor(WOWZColor color) {
        setBackgroundColor(color.toArgb());
    }

    public boolean isPreviewReady() {
        return previewing;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /**
     * Opens no camera: it only records state and reports a start at once with a null camera and
     * the config's frame size.
     */
    public void startPreview(WOWZMediaConfig config, PreviewStatusListener listener) {
        this.cameraConfig = config;
        this.listener = listener;
        previewing = true;
        int width = config != null ? config.getVideoFrameWidth() : 0;
        int height = config != null ? config.getVideoFrameHeight() : 0;
        if (listener != null) listener.onWZCameraPreviewStarted(camera, new WOWZSize(width, height), 0);
    }

    public void stopPreview() {
        previewing = false;
        if (listener != null) listener.onWZCameraPreviewStopped(0);
    }
}
