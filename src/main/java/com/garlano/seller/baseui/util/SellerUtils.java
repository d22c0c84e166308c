package com.garlano.seller.baseui.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.garlano.seller.core.CoreApp;

import java.io.File;

/**
 * Small app-level helpers: installed-app check, cache folders and camera capture.
 */
public class SellerUtils {
    /**
     * Request code of the capture started by captureImageForAndroidN; the gallery and chat
     * screens handle it in onActivityResult.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 155;

    public static boolean appInstalledOrNot(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A folder of the given name in the app cache, created when missing.
     */
    public static File createDefaultCacheDir(String name) {
        File dir = new File(CoreApp.getInstance().getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Reserves a media store entry and starts the camera writing into it. The entry's Uri is
     * returned so the caller can read the picture when the result arrives; null when no entry
     * could be made or no camera app is there.
     */
    public static Uri captureImageForAndroidN(Fragment fragment) {
        Context context = fragment.getContext();
        if (context == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "IMG_" + System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            context.getContentResolver().delete(uri, null, null);
            return null;
        }
        fragment.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        return uri;
    }
}
