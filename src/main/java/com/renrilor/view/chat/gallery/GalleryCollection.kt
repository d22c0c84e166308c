/*
 * Reads image metadata from the Android MediaStore for a chat gallery. Album names and per-album
 * image counts are gathered on a SendoAsyncTask. Image lists are gathered the same way, filtered
 * by album and count and then reordered by an id list. Both tasks hand their results to a callback
 * from onPostExecute. A second query attaches thumbnail URIs to the loaded images, and a single
 * content URI can also be read synchronously into LocalImageData. Every path catches any
 * Throwable, logs it and carries on with what it has gathered so far, which may be empty, partial
 * or null.
 */
package com.renrilor.view.chat.gallery

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.SparseArray
import com.garlano.core.preference.AppLogger
import com.garlano.seller.baseui.listener.IOListener
import com.garlano.seller.baseui.model.LocalImageData
import com.renrilor.feature.chat.background.SendoAsyncTask
import java.lang.ref.WeakReference
import java.util.AbstractMap
import java.util.HashMap
import java.util.HashSet

/**
 * mContext is held weakly and only getBucketList reads it. If the Context has been collected, the
 * bucket query is skipped and the callback receives empty collections.
 */
class GalleryCollection(var mContext: WeakReference<Context>) {

    /**
     * The callback gets one entry: its key is the set of album names and its value maps each name
     * to its image count.
     */
    fun getBucketList(callback: IOListener.SuccessCallback<Map.Entry<Set<String>, Map<String, Int>>>) {
        GetBucketListAsync(mContext, callback).execute()
    }

    /**
     * The Context passed here is held strongly by the task until it finishes, unlike the weak
     * mContext. A null or non-positive limit means no limit.
     */
    fun getImagesFromDevice(
        context: Context?,
        bucketName: String?,
        imageIdList: List<Int>?,
        limit: Int?,
        callback: IOListener.SuccessCallback<List<LocalImageData>>?
    ) {
        GetImagesFromDeviceAsync(context, bucketName, imageIdList, limit, callback).execute()
    }

    /**
     * Runs the query, and a possible bitmap-bounds decode, on the calling thread. It returns null
     * for a null uri, a null Context or cursor, an empty cursor, or any thrown error, including a
     * missing column from getColumnIndexOrThrow.
     */
    fun getLocalImageDataFromUri(context: Context?, uri: Uri?): LocalImageData? {
        if (uri == null) return null
        try {
            context?.contentResolver?.query(uri, getImageDataProjection(), null, null, null)
                ?.let { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
                    val orientationColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION)
                    val nameColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME)
                    val widthColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH)
                    val heightColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT)
                    val sizeColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE)
                    val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)


                    // Only the first row is read. Any further rows the uri matches are ignored.
                    if (cursor.moveToFirst()) {
                        val images: LocalImageData
                        val id = cursor.getInt(idColumn)
                        val orientation = cursor.getInt(orientationColumn)
                        AppLogger.info("TULV8", "orientation: $orientation")
                        var width = cursor.getInt(widthColumn)
                        var height = cursor.getInt(heightColumn)
                        val name = cursor.getString(nameColumn)
                        AppLogger.info("TULV8", "name: $name")
                        val size = cursor.getLong(sizeColumn)
                        val filePath = cursor.getString(dataColumn)
                        AppLogger.info("TULV8", "filePath: $filePath")
                        // If either stored dimension is 0, both are replaced by the file's bounds.
                        // For example, width 0 and height 1080 take both values from the file.
                        // inJustDecodeBounds reads only the header and allocates no pixels, and
                        // BitmapFactory leaves -1 in outWidth when decoding fails.
                        if (width == 0 || height == 0) {
                            val options = BitmapFactory.Options()
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(filePath, options)
                            width = options.outWidth
                            height = options.outHeight
                        }
                        AppLogger.info(TAG, "$width $height $size")
                        // The caller's uri is stored as given, unlike the list path, which
                        // rebuilds the URI from the id.
                        images =
                            LocalImageData(id, name, uri, orientation, width, height, size, filePath)
                        // The cursor must be closed here because return leaves the method straight
                        // out of the inline let, skipping the close below.
                        cursor.close()
                        return images
                    }
                    cursor.close()
                }
        } catch (e: Throwable) {
            AppLogger.error(TAG, e.message)
        }
        return null
    }

    private class GetBucketListAsync(
        private var mContext: WeakReference<Context>,
        private var callback: IOListener.SuccessCallback<Map.Entry<Set<String>, Map<String, Int>>>?
    ) : SendoAsyncTask<Void?, Void?, Void?>() {

        /**
         * Filled in doInBackground and read in onPostExecute, so each task instance is built and
         * executed once. bucketList always holds the same names as the keys of bucketListCount.
         */
        private val bucketList = HashSet<String>()
        private val bucketListCount = HashMap<String, Int>()

        override fun doInBackground(vararg params: Void?): Void? {
            try {
                val columns = arrayOf(
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns._ID
                )
                // Only the album-name column is read. Rows come in ascending _ID order, which does
                // not affect the counts.
                mContext.get()?.contentResolver?.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns,
                    null,
                    null,
                    MediaStore.Images.ImageColumns._ID
                )?.let { cursor ->

                    val nameColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)

                    while (cursor.moveToNext()) {

                        val bucketName = cursor.getString(nameColumn)
                        // First sight of a name adds it with count 1, and later rows increment it.
                        // For example, rows A, B, A give {A, B} and {A=2, B=1}.
                        if (!bucketList.contains(bucketName)) {
                            bucketList.add(bucketName)
                            bucketListCount[bucketName] = 1
                        } else {
                            bucketListCount[bucketName]?.let { bucketListCount[bucketName] = it + 1 }
                        }
                    }
                    cursor.close()
                }

            } catch (e: Throwable) {
                AppLogger.error(TAG, e.message)
            }
            // These logs run after the catch, so partial results from a failed query are still
            // logged and delivered.
            AppLogger.info(TAG, "loadBucketList: $bucketList")
            AppLogger.info(TAG, "loadBucketList: $bucketListCount")
            return null
        }

        override fun onPostExecute(v: Void?) {
            // Runs on the main thread and passes the task's own set and map, even when the query
            // failed and they are empty.
            callback?.success(AbstractMap.SimpleEntry(bucketList, bucketListCount))
        }
    }

    private class GetImagesFromDeviceAsync(
        private var mContext: Context?,
        private var bucketName: String?,
        private var imageIdList: List<Int>?,
        private var limit: Int?,
        private var callback: IOListener.SuccessCallback<List<LocalImageData>>?
    ) : SendoAsyncTask<Void?, Void?, List<LocalImageData>?>() {

        override fun doInBackground(vararg params: Void?): List<LocalImageData>? {

            // This is a var because, without an id list, it is replaced wholesale by listTemp.
            var localImageData: MutableList<LocalImageData> = ArrayList()

            try {

                val listTemp: MutableList<LocalImageData> = ArrayList()

                val projection = getImageDataProjection()

                // No wildcards are added, so the whole album name must match. A % or _ inside the
                // name still acts as a LIKE wildcard.
                val selection: String? = if (!bucketName.isNullOrEmpty()) {
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " LIKE ?"
                } else null
                val selectionArgs: Array<String>? =
                    if (selection != null) arrayOf(bucketName.orEmpty()) else null

                // Not passed to the query; loaded images are matched against imageIdList below
                var idSelection: String? = null

                imageIdList?.let { list ->
                    var queryID = ""
                    // Joins the ids with ", ", for example [5, 9, 12] becomes "5, 9, 12".
                    list.forEach {
                        if (queryID.isEmpty()) queryID += "" + it
                        else queryID += ", $it"
                    }
                    idSelection = selection?.let {
                        selection + " AND " + MediaStore.Images.Media._ID + " IN (" + queryID + ") "
                    } ?: run {
                        MediaStore.Images.Media._ID + " IN (" + queryID + ") "
                    }
                }

                // Used only below API 30, where the limit rides on the sort clause. For example,
                // limit 20 gives "_id DESC LIMIT 20", while a null or non-positive limit adds
                // nothing.
                val sortOrder: String =
                    if ((limit ?: 0) > 0) {
                        MediaStore.Images.Media._ID + " DESC LIMIT " + limit
                    } else {
                        MediaStore.Images.Media._ID + " DESC"
                    }

                // On API 30 and above the bucket selection, its args and the descending sort
                // travel in the Bundle beside the limit, which is not appended to the sort there.
                val cursor: Cursor? = if (Build.VERSION.SDK_INT >= 30) {

                    val queryArgs =
                        Bundle()
                            .apply {
                                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                                putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Images.Media._ID + " DESC")
                                val limitCount = limit
                                // This key is the value of ContentResolver.QUERY_ARG_LIMIT. With
                                // no positive limit, every matching image row is returned.
                                if ((limitCount ?: 0) > 0) putInt("android:query-arg-limit", limitCount ?: 0)
                            }
                    // Uses the Bundle overload of query, so selection, args, sort and limit are
                    // all read from queryArgs.
                    mContext?.contentResolver?.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        queryArgs,
                        null
                    )
                } else {
                    mContext?.contentResolver?.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder
                    )

                }

                cursor?.let {

                    val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
                    val orientationColumn =
                        it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION)
                    val nameColumn =
                        it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME)
                    val widthColumn = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH)
                    val heightColumn =
                        it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT)
                    val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE)
                    val dataColumn = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)

                    // Rows arrive newest-id first and are read with the same columns and zero-size
                    // fallback as getLocalImageDataFromUri.
                    while (it.moveToNext()) {

                        val id = it.getInt(idColumn)
                        val orientation = it.getInt(orientationColumn)
                        var width = it.getInt(widthColumn)
                        var height = it.getInt(heightColumn)
                        val name = it.getString(nameColumn)
                        val size = it.getLong(sizeColumn)
                        val filePath = it.getString(dataColumn)
                        if (width == 0 || height == 0) {
                            val options = BitmapFactory.Options()
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(filePath, options)
                            width = options.outWidth
                            height = options.outHeight
                        }

                        // Builds a content URI from the row id, for example id 42 gives
                        // EXTERNAL_CONTENT_URI with "/42" appended.
                        val contentUri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "" + id
                        )
                        val localImage = LocalImageData(
                            id,
                            name,
                            contentUri,
                            orientation,
                            width,
                            height,
                            size,
                            filePath,
                        )
                        listTemp.add(localImage)
                    }
                    it.close()
                }


                // The output follows the order of imageIdList. Ids not among the loaded rows are
                // dropped, and a repeated id adds the same object twice. For example, ids [9, 5,
                // 7] against loaded [12, 9, 5] give [9, 5]. Only rows within the album filter and
                // limit can match.
                if (this.imageIdList != null) {
                    for (id in imageIdList!!) {
                        for (localImage in listTemp) {
                            if (localImage.imageId == id) {
                                localImageData.add(localImage)
                                break
                            }
                        }
                    }
                } else localImageData = listTemp

                // Sets thumbnailUri in place on the objects in localImageData, before the list is
                // returned to onPostExecute.
                loadThumbnail(localImageData)

            } catch (e: Throwable) {
                AppLogger.error(TAG, e.message)
            }

            // After an exception this is whatever had been assembled: empty, or filled but without
            // thumbnails.
            return localImageData
        }

        override fun onPostExecute(images: List<LocalImageData>?) {
            callback?.success(images)
        }


        /**
         * Maps each imageId to its item and queries the Thumbnails table for those ids. Each
         * thumbnail row stores Thumbnails EXTERNAL_CONTENT_URI plus the thumbnail's own _ID on the
         * matching item. Rows come in descending IMAGE_ID order. If several thumbnails share an
         * image, the last row read wins. Any error is logged and leaves the remaining items
         * without thumbnails.
         */
        private fun loadThumbnail(list: List<LocalImageData>?) {
            try {
                val listTemp = list ?: ArrayList()
                val localMap = SparseArray<LocalImageData>()
                var listID = ""
                listTemp.forEach({
                    localMap.append(it.imageId, it)
                    // Builds the same comma-joined form as queryID, for example "42, 17".
                    if (listID.isNullOrEmpty()) listID += "" + it.imageId
                    else listID += ", " + it.imageId
                })
                val selection =
                    MediaStore.Images.Thumbnails.IMAGE_ID + " IN (" + listID + ")"
                val projection = arrayOf(
                    MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID
                )
                mContext?.contentResolver?.query(
                    MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    null,
                    MediaStore.Images.Thumbnails.IMAGE_ID + " DESC"
                )?.let {
                    val id1Column = it.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID)
                    val id2Column = it.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID)
                    while (it.moveToNext()) {
                        val id1 = it.getInt(id1Column)
                        val id2 = it.getInt(id2Column)
                        val thumbnail = Uri.withAppendedPath(
                            MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, "" + id1
                        )
                        // Thumbnail rows whose IMAGE_ID is not in localMap return null from get
                        // and are skipped.
                        localMap.get(id2)?.thumbnailUri = thumbnail
                    }
                    it.close()
                }

            } catch (e: Throwable) {
                AppLogger.error(TAG, e.message)
            }
        }
    }

    companion object {
        const val TAG = "GalleryCollection"

        const val MIN_IMAGE_WIDTH = 500
        const val MIN_IMAGE_HEIGHT = 500


        /**
         * Returns a new array on each call. The readers look columns up by name, so the order here
         * does not matter to them.
         */
        private fun getImageDataProjection(): Array<String> {
            return arrayOf(
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.ORIENTATION,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.WIDTH,
                MediaStore.Images.ImageColumns.HEIGHT,
                MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.ImageColumns.DATA
            )
        }
    }


}
