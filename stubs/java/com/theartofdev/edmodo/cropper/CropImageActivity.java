/* Stand-in for android-image-cropper (com.theartofdev.edmodo:android-image-cropper), which the registry does not serve: only the members live selling calls. */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** The crop screen: keeps the whole picture (no crop frame is drawn) and saves it to the output. */
public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        Uri output = getIntent().getParcelableExtra(CropImage.EXTRA_OUTPUT);
        Intent result = new Intent();
        try {
            if (output == null) output = Uri.fromFile(File.createTempFile("cropped", ".jpg", getCacheDir()));
            // read whole before writing: the output may be the picked file itself
            byte[] picture;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                picture = in.readAllBytes();
            }
            try (OutputStream out = "file".equals(output.getScheme())
                         ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
                out.write(picture);
            }
            result.putExtra(CropImage.EXTRA_RESULT_URI, output);
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_RESULT_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }
}
