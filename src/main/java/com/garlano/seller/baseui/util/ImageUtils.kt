/*
 * Creates capture files, decodes downsampled bitmaps, turns them upright from EXIF orientation,
 * grants and revokes URI access for apps that handle an intent, and compresses a file through an
 * Rx Observable. The helpers keep no state. Only createImageFile depends on another helper:
 * hasImageCaptureBug chooses its directory.
 */
package com.garlano.seller.baseui.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.garlano.core.util2.InSampleSizeCalculator
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.utils.Logger
import id.zelory.compressor.Compressor
import rx.Observable
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

object ImageUtils {
    /**
     * onFail has an empty default body, so an implementer may override only onSuccess, which can
     * receive a null file.
     */
    interface ResizeImageResultListener {
        fun onSuccess(file: File?)
        fun onFail() {}
    }

    /**
     * Returns a new empty .jpg file named IMG_ plus a seconds-resolution timestamp. It returns
     * null when the directory or the file cannot be created, and such failures are only logged.
     */
    @JvmStatic
    fun createImageFile(context: Context, directory: String): File?{
        // Listed devices use the app-specific Pictures directory, which can be null. All other
        // devices use a subfolder named by directory under public DCIM.
        val storageDit = if (hasImageCaptureBug()) {
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        } else {
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), directory)
        }

        // A null directory still passes this check, and createTempFile then falls back to the
        // system temp directory.
        if (storageDit == null || storageDit.exists() || storageDit.mkdirs()) {
            val fileName = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
                Date()
            )
            var image: File? = null
            try {
                image = File.createTempFile(fileName, ".jpg", storageDit)
            } catch (ex: IOException) {
                Logger.debug("Oops! Failed create $fileName file")
            }
            return image
        } else {
            Logger.debug("Oops! Failed create $directory directory")
        }

        return null
    }

    /**
     * The bounds pass and the pixel pass share one Options object. The sample size computed from
     * the bounds therefore downsamples the pixel decode, so the result is not scaled exactly to
     * reqWidth by reqHeight.
     */
    @JvmStatic
    fun decodeBitmapFromFile(pathFile: String, reqWidth: Int, reqHeight: Int): Bitmap {
        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(pathFile, options)

        // Calculate inSampleSize
        options.inSampleSize = InSampleSizeCalculator.calculateInSampleSize(options, reqWidth, reqHeight)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(pathFile, options)
    }

    /**
     * Returns a new filtered bitmap rotated by degrees. At 90 or 270 degrees a 400x300 source
     * becomes 300x400.
     */
    fun rotate(bitmap: Bitmap, degrees: Int): Bitmap{
        val w = bitmap.width
        val h = bitmap.height
        val mtx = Matrix()
        mtx.postRotate(degrees.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true)
    }

    @JvmStatic
    fun resetOrientationBitmap(realImage: Bitmap, sourcePath: String): Bitmap{
        var image = realImage
        try {
            val ei = ExifInterface(sourcePath)
            Logger.info(ei.getAttribute(ExifInterface.TAG_ORIENTATION))
            // Only orientation values 6, 8 and 3 rotate the image, by 90, 270 and 180 degrees. A
            // missing tag reads as null and matches no case, as does any other value, so the input
            // is returned unchanged. A read failure is printed and also returns the input.
            image = when {
                ei.getAttribute(ExifInterface.TAG_ORIENTATION).equals("6", ignoreCase = true) ->  rotate(image, 90)
                ei.getAttribute(ExifInterface.TAG_ORIENTATION).equals("8", ignoreCase = true) ->  rotate(image, 270)
                ei.getAttribute(ExifInterface.TAG_ORIENTATION).equals("3", ignoreCase = true) ->  rotate(image, 180)
                else -> image
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return image
    }

    @JvmStatic
    fun grantAppPermission(context: Context, intent: Intent, fileUri: Uri){
        // Grants read and write on fileUri to each package with an activity matching intent under
        // MATCH_DEFAULT_ONLY.
        val resInfoList: List<ResolveInfo> =  context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resInfo in resInfoList) {
            val packageName = resInfo.activityInfo.packageName
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    @JvmStatic
    fun revokeAppPermission(context: Context, uri: Uri?){
        // Clears both grants on uri for all packages, undoing grantAppPermission.
        context.revokeUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    @Throws(IOException::class)
    fun FileScaleDown(pathSource: String, pathTarget: String): Observable<File> {
        // Compression runs only on subscription, on the subscribing thread unless a scheduler is
        // applied, and any error is delivered to onError.
        return Observable.create<File> { subscriber ->
            try {
                val compressor = Compressor(CoreApp.getInstance().applicationContext)
                compressor.setMaxWidth(500)
                compressor.setMaxHeight(500)
                compressor.setQuality(80)
                compressor.setCompressFormat(Bitmap.CompressFormat.JPEG)
                // Output is bounded to 500x500 pixels as JPEG at quality 80.
                val destinationFile = compressor.compressToFile(File(pathSource))
                subscriber.onNext(destinationFile)
                subscriber.onCompleted()
            } catch (ex: Exception) {
                subscriber.onError(ex)
            }
        }
    }

    fun hasImageCaptureBug(): Boolean {
        // list of known devices that have the bug
        val devices: MutableList<String> = ArrayList()
        devices.add("FPT/Life 5 Plus/Life 5 Plus")
        devices.add("lge/mp1s3gds_global_com/mp1s3gds")
        // The key BRAND/PRODUCT/DEVICE must match a listed entry exactly, case included.
        val currentDevices = Build.BRAND + "/" + Build.PRODUCT + "/" + Build.DEVICE
        Logger.info(currentDevices)
        return devices.contains(currentDevices)
    }
}
