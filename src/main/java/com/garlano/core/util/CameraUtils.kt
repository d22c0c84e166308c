/*
 * Fragment and activity helpers. captureImage reserves a new MediaStore image entry, asks a camera
 * app to write its photo there and returns that Uri. The caller must keep the Uri, because the
 * result arrives later in onActivityResult under request code 1001. isActivityValid checks an
 * activity before use.
 */
package com.garlano.core.util

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.fragment.app.Fragment

fun Fragment.captureImage(): Uri? {
    val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // Without an app that handles the capture intent, nothing is launched and null is returned.
    if (activity?.packageManager?.let { captureIntent.resolveActivity(it) } != null) {
        val photoValues = ContentValues(1)
        photoValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")

        var imageUri: Uri? = null
        activity?.contentResolver?.let {
            imageUri = it.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoValues)
        }
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(captureIntent, 1001)
        return imageUri
    }
    return null
}

fun isActivityValid(activity: Activity?): Boolean {
    // A non-null activity counts as valid if it is not finishing and, on API 17+, not
    // destroyed.
    return activity != null && !activity.isFinishing && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed)
}
