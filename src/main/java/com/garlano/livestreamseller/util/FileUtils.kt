package com.garlano.livestreamseller.util

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File

/**
 * Files of picked images in the app's cache: the crop screens write their output there.
 */
object FileUtils {
    /** The cache file named after the picked image, which its crop is written to. */
    fun getFileFromUri(context: Context, uri: Uri): File =
        File(context.cacheDir, "crop_" + (uri.lastPathSegment ?: "image").substringAfterLast('/') + ".jpg")

    /** A new cache file for a crop's output, one per call. */
    fun getOutputFile(context: Context?, uri: Uri): File =
        File(context?.cacheDir, "crop_" + System.currentTimeMillis() + "_" + (uri.lastPathSegment ?: "image").substringAfterLast('/') + ".jpg")

    /** The path the image is read from: a file uri's own path, else a copy of it in the cache. */
    fun getPathFromUri(context: Context?, uri: Uri?): String? {
        if (uri == null || context == null) return null
        if (uri.scheme == "file") return uri.path
        val copy = getOutputFile(context, uri)
        context.contentResolver.openInputStream(uri)?.use { input ->
            copy.outputStream().use { input.copyTo(it) }
        } ?: return null
        return copy.path
    }

    /** The picked image's size (its bounds only; the pixels are not decoded). */
    fun getImageInfo(context: Context, uri: Uri): BitmapFactory.Options {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        return options
    }
}
