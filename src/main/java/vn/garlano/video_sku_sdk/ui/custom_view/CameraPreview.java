/*
 * SurfaceView that shows the live preview of an android.hardware.Camera passed in at construction.
 * It registers itself as its holder's callback. It starts the preview when the surface is created
 * and restarts it, stopped and re-attached, when the surface changes format or size.
 */
package vn.garlano.video_sku_sdk.ui.custom_view;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public static String TAG="CAMERA RECORDING";
    private SurfaceHolder holder;
    private Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        holder = getHolder();
        holder.addCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
        // Nothing is done until a surface exists.
        if(this.holder.getSurface() == null){
            return;
        }
        // The preview is stopped before the display is attached again. Stopping a preview that is
        // not running may throw, and that exception is ignored.
        try {
            camera.stopPreview();
        }catch (Exception ignored){
        }
        try {
            camera.setPreviewDisplay(this.holder);
            camera.startPreview();
        }catch (Exception e){
            Log.d(TAG,"Error starting camera preview: "+ e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // If attaching fails with IOException, the error is logged and the preview is not
            // started.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.d(TAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


}
