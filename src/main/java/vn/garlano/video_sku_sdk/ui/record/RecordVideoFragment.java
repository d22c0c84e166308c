/*
 * Records video with the legacy Camera and MediaRecorder APIs. onResume calls startPreview, which
 * opens the camera, starts its preview in a CameraPreview and wires the capture button to toggle
 * recording; onPause frees the recorder and then the camera. The click handler, prepareRecorder
 * and the release methods share camera, preview, mediaRecorder and isRecording, and
 * prepareRecorder needs the preview that startPreview created.
 */
package vn.garlano.video_sku_sdk.ui.record;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.binding.RecordVideoFragmentBinding;
import vn.garlano.video_sku_sdk.di.ViewModelFactory;
import vn.garlano.video_sku_sdk.ui.base.BaseVideoFragment;
import vn.garlano.video_sku_sdk.ui.custom_view.CameraPreview;

public class RecordVideoFragment extends BaseVideoFragment {

    public static String TAG = "CAMERA RECORDING";
    private RecordVideoFragmentBinding binding;
    private Camera camera;
    private CameraPreview preview;
    private MediaRecorder mediaRecorder;
    private boolean isRecording = false;

    private boolean hasCamera(Context context) {
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            //Camera exists
            return true;
        }
        return false;
    }

    /**
     * Returns the default camera from Camera.open, or null when there is no back-facing camera or
     * opening throws; callers must check for null.
     */
    public static Camera openCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            Log.d(TAG, "Can't get camera instance : " + e.toString());
        }
        return camera;
    }

    /**
     * Builds the path in a "TestApp" folder under the shared Pictures directory, creating the
     * folder if needed, and returns null when that fails. The name is VID_, an eight-digit date,
     * an underscore, a six-digit time and .mp4, so two recordings started in the same second get
     * the same path.
     */
    private static File createOutputFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TestApp");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(TAG, "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File outputFile = new File(mediaStorageDir.getPath() + File.separator +
                "VID_" + timeStamp + ".mp4");
        return outputFile;
    }

    /**
     * Open camera and start preview
     */
    private void startPreview() {
        if (getContext() != null) {
            if (!hasCamera(getContext())) {
                Log.e(TAG, "No Camera Found on this device !");
                return;
            }
        }

        camera = openCamera();
        if (camera == null) {
            Log.e(TAG, "Camera instance is null");
            return;
        }
        // Rotates only the on-screen preview by 90 degrees; the file's rotation comes from
        // setOrientationHint in prepareRecorder.
        camera.setDisplayOrientation(90);
        Camera.Parameters params = camera.getParameters();
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        camera.setParameters(params);
        camera.startPreview();

        preview = new CameraPreview(getContext(), camera);
        // Clearing first keeps a single preview view when onResume runs again after a pause.
        binding.cameraPreview.removeAllViews();
        binding.cameraPreview.addView(preview);

        // Stopping runs in this order: stop the recorder, release it, then lock the camera back
        // for the preview.
        binding.buttonCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecording) {
                    try {
                        // stop throws a RuntimeException when no valid data was captured, for
                        // example when stopped right after start; it is logged and the release
                        // still runs.
                        mediaRecorder.stop();
                    } catch (RuntimeException e) {
                        Log.d(TAG, "RuntimeException stopping MediaRecorder: " + e.getMessage());
                    }
                    releaseRecorder();
                    camera.lock();
                    binding.buttonCapture.setText("Capture");
                    isRecording = false;
                } else {
                    if (prepareRecorder()) {
                        mediaRecorder.start();
                        binding.buttonCapture.setText("Stop");
                        isRecording = true;
                    } else {
                        // A failed prepare has already released the recorder, so this call finds a
                        // null field and does nothing.
                        releaseRecorder();
                    }
                }
            }
        });
    }

    /**
     * Builds and prepares a recorder around the shared camera, returning false after releasing it
     * if prepare throws. MediaRecorder enforces call order: unlock before setCamera, source before
     * output format, format before encoder and other settings, and prepare last.
     */
    private boolean prepareRecorder() {
        mediaRecorder = new MediaRecorder();
        if (camera == null) {
            camera = openCamera();
        }
        camera.setDisplayOrientation(90);

        // Unlocking lets the recorder use the camera; releaseRecorder locks it back.
        camera.unlock();

        mediaRecorder.setCamera(camera);

        // Set sources
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.HEVC);
        } else {
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        }

        // 5 * 1000 * 1000 asks for 5,000,000 bits per second.
        mediaRecorder.setVideoEncodingBitRate(5 * 1000 * 1000);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setOrientationHint(90);

        if (createOutputFile() != null) {
            mediaRecorder.setOutputFile(createOutputFile().toString());
        }

        // preview must already exist from startPreview; the recorder shows its preview on that
        // view's surface.
        mediaRecorder.setPreviewDisplay(preview.getHolder().getSurface());

        // Prepare configured MediaRecorder
        try {
            mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            Log.d(TAG, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            releaseRecorder();
            return false;
        } catch (IOException e) {
            Log.d(TAG, "IOException preparing MediaRecorder: " + e.getMessage());
            releaseRecorder();
            return false;
        }
        return true;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Reset before release returns the recorder to idle, and nulling the field makes repeat calls
     * no-ops. It relocks the camera, so camera must still be held whenever a recorder exists.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            camera.lock();
        }
    }


    @Inject
    public ViewModelFactory videoService;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RecordVideoFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The recorder goes first because releaseRecorder relocks the camera, which must not yet
        // be released; resetting the button and flag lets the next onResume start idle.
        releaseRecorder();
        releaseCamera();
        isRecording = false;
        binding.buttonCapture.setText("Capture");
    }

    @Override
    public void onResume() {
        super.onResume();
        startPreview();
    }
}
