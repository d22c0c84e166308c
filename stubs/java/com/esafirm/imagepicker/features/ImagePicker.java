package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the image picker library (com.github.esafirm.android-image-picker, served only
 * by JitPack): it asks the system for images (ACTION_GET_CONTENT) and reads the picked ones back
 * from the result. Only the members the attribute screen calls are kept.
 */
public class ImagePicker {
    private final Activity activity;
    private int limit = Integer.MAX_VALUE;
    private boolean showCamera = true;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker limit(int count) {
        limit = count;
        return this;
    }

    /** The system's document picker has no camera tile; the choice is kept for the caller. */
    public ImagePicker showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The images of a picker result: the clip's items, else the single data URI. */
    public static List<Image> getImages(Intent data) {
        List<Image> images = new ArrayList<>();
        if (data == null) return images;
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                images.add(new Image(data.getClipData().getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            images.add(new Image(data.getData()));
        }
        return images;
    }
}
