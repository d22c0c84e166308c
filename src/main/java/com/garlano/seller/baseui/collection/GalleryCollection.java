/*
 * Reads device images from MediaStore on background AsyncTasks and hands the results to callbacks
 * on the main thread. getBuckectList counts images per album name; getImagesFromDevice filters
 * images by album and/or id list, keeps the caller's id order, then attaches thumbnail URIs with a
 * second query. getLocalImageDataFromUri does the same row-to-LocalImageData mapping synchronously
 * for one URI, and the upload methods forward to ImageManager. Errors are logged and swallowed, so
 * callbacks receive partial or empty results rather than an error. Tasks hold the context weakly;
 * if it is collected first, the null dereference is caught by the same handler.
 */
package com.garlano.seller.baseui.collection;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import com.garlano.seller.baseui.framework.managers.ImageManager;
import com.garlano.seller.baseui.model.LocalImageData;
import com.garlano.seller.baseui.model.Picture;
import com.garlano.seller.baseui.listener.IOListener.SuccessCallback;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.utils.AppUtils;
import com.garlano.seller.core.utils.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GalleryCollection extends Collection {

    private static Context mContext;

    /**
     * The result's key is the set of album names and its value maps each name to its image count;
     * three images in "Camera" and one in "Download" give {Camera, Download} and {Camera=3,
     * Download=1}.
     */
    public void getBuckectList(Context context, SuccessCallback<Map.Entry<Set<String>, Map<String, Integer>>> successCallback) {
        new GetBuckectList(context, successCallback).execute();
    }

    private static class GetBuckectList extends AsyncTask<Void, Void, Void> {

        private WeakReference<Context> mWeakReference;
        private SuccessCallback<Map.Entry<Set<String>, Map<String, Integer>>> mCallback;
        /**
         * Filled in doInBackground and read in onPostExecute; AsyncTask runs the second only after
         * the first returns, so the main thread sees the finished collections.
         */
        private final Set<String> bucketList = new HashSet<>();
        private final Map<String, Integer> bucketListCount = new HashMap<>();

        GetBuckectList(Context context, SuccessCallback<Map.Entry<Set<String>, Map<String, Integer>>> callback) {
            mWeakReference = new WeakReference<>(context);
            mCallback = callback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String[] projection = new String[]{
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media._ID
                };
                Uri media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor cursor = mWeakReference.get().getContentResolver()
                        .query(media, projection, null, null, MediaStore.Images.Media._ID);
                if (cursor == null) {
                    return null;
                }
                int columnIndexOrThrow_BUCKET_DISPLAY_NAME = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String bucketItem = cursor.getString(columnIndexOrThrow_BUCKET_DISPLAY_NAME);
                    // The first row of an album adds it with count 1 and later rows add 1 each; a
                    // null album name is counted under a null key, which HashSet and HashMap both
                    // allow.
                    if (!bucketList.contains(bucketItem)) {
                        bucketList.add(bucketItem);
                        bucketListCount.put(bucketItem, 1);
                    } else {
                        bucketListCount.put(bucketItem, bucketListCount.get(bucketItem) + 1);
                    }
                }
                cursor.close();
            } catch (Throwable tr) {
                Logger.error(tr.getMessage());
            }
            Logger.info("loadBucketList: " + bucketList);
            Logger.info("loadBucketList: " + bucketListCount);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread and is called even after a caught error, with whatever was
            // counted up to that point.
            if (mCallback != null) {
                mCallback.success(new AbstractMap.SimpleEntry<>(bucketList, bucketListCount));
            }
        }
    }

    /**
     * A null bucketName means every album and a null imageIdList means no id filter; the callback
     * gets the images in the list's order when ids are given, otherwise newest id first.
     */
    public void getImagesFromDevice(Context context, String bucketName, List<Integer> imageIdList, SuccessCallback<List<LocalImageData>> successCallback) {
        mContext = context.getApplicationContext();
        new GetImageFromDevice(context, bucketName, imageIdList, successCallback).execute();
        new getAllPDFDevice().execute(Environment.getExternalStorageDirectory());
    }

    private static class GetImageFromDevice extends AsyncTask<Void, Void, List<LocalImageData>> {

        private WeakReference<Context> mWeakReference;
        private String bucketName;
        private List<Integer> imageIdList;
        private SuccessCallback<List<LocalImageData>> callback;

        GetImageFromDevice(Context context, String bucketName, List<Integer> imageIdList, SuccessCallback<List<LocalImageData>> callback) {
            mWeakReference = new WeakReference<>(context);
            this.bucketName = bucketName;
            this.imageIdList = imageIdList;
            this.callback = callback;
        }

        @Override
        protected List<LocalImageData> doInBackground(Void... voids) {
            List< LocalImageData> imageList = new ArrayList<>();
            try {
                List<LocalImageData> imageDataList = new ArrayList<>();
                String[] projection = AppUtils.getInstance().getImageDataProjection();

                // With both left null the query has no WHERE clause and returns every image.
                String selection = null;
                String[] selectionArgs = null;
                if (bucketName != null) {
                    // The bucket name is bound as an argument and matched exactly.
                    selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
                    selectionArgs = new String[]{bucketName};
                }

                if (imageIdList != null) {
                    StringBuilder builder = new StringBuilder();
                    for (Integer imageId : imageIdList) {
                        // The ids are written as numbers straight into the SQL text,
                        // comma-separated, with no separator before the first.
                        if (builder.toString().equals("")) {
                            builder.append(imageId);
                        } else {
                            builder.append(", ").append(imageId);
                        }
                    }

                    // With both filters the clause reads like "bucket_display_name = ? AND _id
                    // IN (5, 9)".
                    if (selection == null) {
                        // Without a bucket filter the clause is only the IN part, with no leading
                        // AND.
                        selection = "";
                    } else {
                        selection += " AND ";
                    }

                    selection += MediaStore.Images.Media._ID + " IN (" + builder + ")";
                }

                Cursor cursor = mWeakReference.get().getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                projection,
                                selection,
                                selectionArgs,
                                MediaStore.Images.Media._ID + " DESC");

                if (cursor == null) {
                    return imageList;
                }

                int columnID = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int columnORIENTATION = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
                int columnDISPLAY_NAME = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                int columnWIDTH = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH);
                int columnHEIGHT = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT);
                int columnSIZE = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                int columnDATA = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                //get data;
                while (cursor.moveToNext()) {

                    int idItem = cursor.getInt(columnID);
                    int orientationItem = cursor.getInt(columnORIENTATION);
                    int width = cursor.getInt(columnWIDTH);
                    int height = cursor.getInt(columnHEIGHT);
                    String displayNameItem = cursor.getString(columnDISPLAY_NAME);
                    long sizeItem = cursor.getLong(columnSIZE);
                    String dataItem = cursor.getString(columnDATA);

                    // When MediaStore reports no size, only the file header is decoded
                    // (inJustDecodeBounds allocates no pixels); if decoding fails BitmapFactory
                    // leaves both values at -1.
                    if (width == 0 || height == 0) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(dataItem, options);
                        width = options.outWidth;
                        height = options.outHeight;
                    }

                    // The content URI is the table URI plus the id, for example id 42 gives the
                    // images/media/42 entry.
                    Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, idItem + "");

                    LocalImageData localImageData = new LocalImageData(
                            idItem,
                            displayNameItem,
                            uri,
                            orientationItem,
                            width,
                            height,
                            sizeItem,
                            dataItem);

                    imageDataList.add(localImageData);
                }
                cursor.close();

                // Rebuilds the list in the caller's id order: for ids [9, 5] the result is image 9
                // then 5 whatever the cursor order, ids with no row are dropped, and a repeated id
                // adds the same object again.
                if (imageIdList != null) {
                    for (int i = 0; i < imageIdList.size(); i++) {
                        for (int j = 0; j < imageDataList.size(); j++) {
                            if (imageDataList.get(j).getImageId() == imageIdList.get(i)) {
                                imageList.add(imageDataList.get(j));
                                break;
                            }
                        }
                    }
                } else {
                    imageList = imageDataList;
                }
                // Sets thumbnail URIs on the same objects in place, so the returned list carries
                // them without a copy.
                loadThumbnail(imageList);
            } catch (Throwable tr) {
                Logger.error(tr.getMessage());
            }

            return imageList;
        }

        /**
         * Matches thumbnail rows to images by image id through a map and sets each match's
         * thumbnail URI; images with no thumbnail row are left unchanged, and when one image has
         * several rows the last row read wins.
         */
        private void loadThumbnail(List<LocalImageData> imageDataList) {
            try {
                Map<Integer, LocalImageData> imageDataMap = new HashMap<>();
                String where = "";

                for (LocalImageData imageData : imageDataList) {
                    // If the same id appears twice, the map keeps the later entry, so only that
                    // object gets a thumbnail.
                    imageDataMap.put(imageData.getImageId(), imageData);

                    if (where.equals("")) {
                        where += imageData.getImageId();
                    } else {
                        where += ", " + imageData.getImageId();
                    }
                }

                where = "image_id IN (" + where + ")";

                String[] projection = new String[]{
                        MediaStore.Images.Thumbnails._ID,
                        MediaStore.Images.Thumbnails.IMAGE_ID
                };

                Cursor cursor = mWeakReference.get().getContentResolver()
                        .query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                                projection,
                                where,
                                null,
                                "image_id DESC");

                if (cursor == null) {
                    return;
                }

                int columnID = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID);
                int columnIMAGE_ID = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID);

                //get data;
                while (cursor.moveToNext()) {
                    int idItem = cursor.getInt(columnID);
                    int imageIdItem = cursor.getInt(columnIMAGE_ID);
                    Uri uri = Uri.withAppendedPath(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, idItem + "");
                    if (imageDataMap.containsKey(imageIdItem)) {
                        imageDataMap.get(imageIdItem).setThumbnailUri(uri);
                    }
                }
                cursor.close();
            } catch (Throwable tr) {
                Logger.error(tr.getMessage());
            }
        }

        @Override
        protected void onPostExecute(List<LocalImageData> imageDataList) {
            // Delivered on the main thread; after a caught error this is the list built so far,
            // possibly empty.
            if (callback != null) {
                callback.success(imageDataList);
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread and returns null for a null URI, a null cursor, an
     * empty result or any caught error. The returned object keeps the given URI instead of one
     * built from the row id.
     */
    public LocalImageData getLocalImageDataFromUri(Context context, Uri uri) {

        if (uri == null) {
            return null;
        }

        LocalImageData imageData = null;
        try {
            String[] projection = AppUtils.getInstance().getImageDataProjection();

            Cursor cursor = context.getContentResolver()
                    .query(uri, projection, null, null, null);
            if (cursor == null) {
                return null;
            }
            // The inner finally closes the cursor even when a column lookup throws; the outer
            // catch then logs the error.
            try {
            int columnID = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int columnORIENTATION = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
            int columnDISPLAY_NAME = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int columnWIDTH = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH);
            int columnHEIGHT = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT);
            int columnSIZE = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            int columnDATA = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            if (cursor.moveToFirst()) {

                int idItem = cursor.getInt(columnID);
                int orientationItem = cursor.getInt(columnORIENTATION);
                int width = cursor.getInt(columnWIDTH);
                int height = cursor.getInt(columnHEIGHT);
                String displayNameItem = cursor.getString(columnDISPLAY_NAME);
                long sizeItem = cursor.getLong(columnSIZE);
                String dataItem = cursor.getString(columnDATA);

                // Same header-only fallback as the list query when the stored size is 0.
                if (width == 0 || height == 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(dataItem, options);
                    width = options.outWidth;
                    height = options.outHeight;
                }

                Logger.info(width + " " + height + " " + sizeItem);

                imageData = new LocalImageData(
                        idItem,
                        displayNameItem,
                        uri,
                        orientationItem,
                        width,
                        height,
                        sizeItem,
                        dataItem);
            }
            } finally {
                cursor.close();
            }
        } catch (Throwable tr) {
            Logger.error(tr.getMessage());
        }

        return imageData;
    }

    public void uploadDefinedMaxSizeImageToServer(int maxImageWidth, int maxImageHeight, List<LocalImageData> imageDataList,
                                                  ResultCallback2<List<Picture>> resultCallback) {
        // Passes a fresh empty list and 0 as the last two arguments along with the caller's size
        // limits.
        ImageManager.getInstance().uploadImageToServer(maxImageWidth, maxImageHeight, imageDataList, new ArrayList<>(), 0, resultCallback);
    }

    // default max width and height
    public void uploadImageToServer(List<LocalImageData> imageDataList, ResultCallback2<List<Picture>> resultCallback) {
        // Uses fixed limits of 1200 wide by 800 high; otherwise the same as the method above.
        ImageManager.getInstance().uploadImageToServer(1200, 800, imageDataList, new ArrayList<>(), 0, resultCallback);
    }

    private static class getAllPDFDevice extends AsyncTask<File, Void, Void> {

        @Override
        protected Void doInBackground(File... files) {
            File[] listFile = files[0].listFiles();
            if (listFile != null) {
                for (File file : listFile) {
                    if (file.isDirectory()) {
                        new getAllPDFDevice().execute(file);
                    } else {
                        if (file.getName().endsWith(".pdf")) {
                            file.getParentFile().getName();
                        }
                    }
                }
            }
            return null;
        }
    }

    public interface OnGetFileSuccess {
    }
}
