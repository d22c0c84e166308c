package com.esafirm.imagepicker.model;

import android.net.Uri;

/**
 * Stands in for the image picker library's picked image (see ImagePicker): its path.
 */
public class Image {
    private final String path;

    public Image(Uri uri) {
        this.path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }

    public String getPath() {
        return path;
    }
}
