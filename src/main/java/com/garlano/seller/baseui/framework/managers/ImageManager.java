/*
 * Turns device images into uploaded server pictures one at a time, and separately loads remote
 * images resized for display. uploadImageToServer drives a chain. For the image at the current
 * position it decodes and shrinks the bitmap in a background task, then passes it through
 * ImageUtils. A second task encodes it to bytes, the bytes are uploaded, and the returned Picture
 * is appended to a shared list before the method calls itself with the next position. Images are
 * handled strictly in order, and the first failure ends the chain through the caller's callback.
 */
package com.garlano.seller.baseui.framework.managers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Size;

import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.garlano.seller.baseui.dataservice.CustomizedObserver;
import com.garlano.seller.baseui.dataservice.proxy.ProductService;
import com.garlano.seller.baseui.model.LocalImageData;
import com.garlano.seller.baseui.model.Picture;
import com.garlano.seller.baseui.util.ImageUtils;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.model.SellerResult;
import com.garlano.seller.core.evrevex.impl.MediaTypes;
import com.garlano.seller.core.utils.AppUtils;
import com.garlano.seller.core.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The shared instance is created lazily on the first getInstance call, and the upload chain
 * re-enters it from task and network callbacks.
 */
public class ImageManager {
    private static ImageManager instance = null;
    public static ImageManager getInstance() {
        if (instance == null)
            instance = new ImageManager();
        return instance;
    }

    /**
     * Background task that decodes a content URI into a bitmap fitting maxWidth by maxHeight and
     * delivers it, or a failure, on the main thread.
     */
    private static class LoadImageBitmapWithResize extends AsyncTask<Void, Void, Bitmap> {
        String url;
        int orientation;
        int maxHeight;
        int maxWidth;
        ResultCallback2<Bitmap> callback;
        LoadImageBitmapWithResize(String url, int orientation, int maxW, int maxH, ResultCallback2<Bitmap> callback){
            this.url = url;
            this.orientation = orientation;
            this.maxWidth = maxW;
            this.maxHeight = maxH;
            this.callback = callback;
        }

        /**
         *
         * @param currentSize: width, height
         * @return int[realWidth, realHeight]
         */
        @Size(value = 2)
        private int[] getNewSizeForBitmap(int[] currentSize, int maxW, int maxH){
            // Divides both sides by the larger ratio so both fit while the aspect ratio is kept;
            // sizes already within bounds are returned unchanged. Example: 4000x3000 with max
            // 1000x1000 gives r1 4 and r2 3, so the result is 1000x750. A zero maximum makes its
            // ratio infinite and the result 0.
            int w = currentSize[0];
            int h = currentSize[1];

            if (w > maxW || h > maxH){
                float r1 = (float)w / (float)maxW;
                float r2 = (float)h / (float)maxH;
                if (r1 > r2){
                    w = (int) ((float)w / r1);
                    h = (int) ((float)h / r1);
                }
                else {
                    w = (int)((float)w / r2);
                    h = (int)((float)h / r2);
                }
            }
            return new int[]{w, h};
        }

        /**
         * Decodes in two passes: the first reads only the dimensions, the second decodes with a
         * power-of-two sample size. The URI is reopened because the first pass consumed the
         * stream.
         */
        private Bitmap getThumbnail(Uri uri) throws IOException {
            InputStream input = CoreApp.getInstance().getContentResolver().openInputStream(uri);

            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            onlyBoundsOptions.inDither = true;//optional
            onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
            if (input != null) {
                input.close();
            }

            // -1 dimensions mean the bounds pass could not read the data as an image, and null
            // becomes a failure upstream.
            if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
                return null;

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            int sampleSize = 1;
            // Doubles the sample size only while one more halving still leaves both sides at or
            // above the maximum, so the decoded bitmap never drops below the target. Example:
            // 4000x3000 with max 1000x1000 stops at 2, because 3000/4 is 750, and decodes about
            // 2000x1500. Without positive maxima the full size is decoded.
            if (maxWidth > 0 && maxHeight > 0) {
                while (onlyBoundsOptions.outWidth / (sampleSize * 2) >= maxWidth
                        && onlyBoundsOptions.outHeight / (sampleSize * 2) >= maxHeight)
                    sampleSize *= 2;
            }
            bitmapOptions.inSampleSize = sampleSize;
            bitmapOptions.inDither = true; //optional
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            input = CoreApp.getInstance().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
            if (input != null) {
                input.close();
            }
            return bitmap;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // An empty URL or an IOException yields null, which onPostExecute reports through
            // onFailed.
            if(TextUtils.isEmpty(url)) return null;
            Uri uri = Uri.parse(url);
            try {
                Bitmap bitmap = getThumbnail(uri);
                if (bitmap == null)
                    return null;

                Matrix matrix = new Matrix();
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);

                int[] currentSize = new int[]{bitmap.getWidth(), bitmap.getHeight()};

                int[] newSize = getNewSizeForBitmap(currentSize, maxWidth,  maxHeight);
                int w = newSize[0];
                int h = newSize[1];

                Logger.info("w: "+w+ " + h: "+h);
                // A zero dimension, from a zero maximum or a tiny side rounding down, falls back
                // to the current dimension, so the bitmap is never scaled to zero.
                bitmap = Bitmap.createScaledBitmap(bitmap, w == 0 ? currentSize[0] : w, h == 0 ? currentSize[1] : h, true);

                return bitmap;
            }
            catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread, and a null callback drops the outcome silently; failures
            // carry an empty status and a fixed message.
            if(bitmap != null){
                if(callback != null)
                    callback.onSucceed(bitmap);
            }else{
                if(callback != null)
                    callback.onFailed("", "Không nhận dạng được hình ảnh, vui lòng thử lại");
            }
        }
    }

    /**
     * Second stage of each chain step: encodes the bitmap off the main thread, uploads it, and on
     * success advances the chain with the same lists, limits and callback.
     */
    private static class LoadImageBitmapWithResult extends AsyncTask<Bitmap, Void, byte[]>{
        private LocalImageData localImageData;
        private List<LocalImageData> imageFromDevice;
        private List<Picture> resultPictures;
        private int maxH, maxW;
        private ResultCallback2<List<Picture>> callback;
        private int pos;

        LoadImageBitmapWithResult(LocalImageData localImageData, List<LocalImageData> imageFromDevice, List<Picture> resultPictures,
                                  int maxW, int maxH, int pos, ResultCallback2<List<Picture>> callback){
            this.localImageData = localImageData;
            this.imageFromDevice = imageFromDevice;
            this.resultPictures = resultPictures;
            this.maxH = maxH;
            this.maxW = maxW;
            this.pos = pos;
            this.callback = callback;
        }
        @Override
        protected byte[] doInBackground(Bitmap... bitmaps) {
            Bitmap bitmap = bitmaps[0];
            byte[] dataToUpload;
            dataToUpload = AppUtils.getInstance().getByteFromBitmap(bitmap);

            return dataToUpload;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            // Lưu ý: Phải đặt tên có đuôi mở rộng
            String fileName = localImageData.getName();
            // Without a stored name, the part of the file path after the last '/' (character 47)
            // is used; with no slash the name is left as it was.
            if (TextUtils.isEmpty(fileName)){
                int pos = localImageData.getFilePath().lastIndexOf(47);
                if (pos != -1)
                    fileName = localImageData.getFilePath().substring(pos+1);
            }
            // Replaces everything after the last dot with jpg to match the JPEG upload type, so
            // photo.png becomes photo.jpg and a.b.heic becomes a.b.jpg.
            if (fileName.contains(".")){
                fileName = fileName.substring(0, fileName.lastIndexOf(".") + 1).concat("jpg");
            }
            ImageManager.getInstance().uploadPicture(fileName, bytes, new ResultCallback2<Picture>() {
                @Override
                public void onFailed(String status, String message) {
                    if (callback != null)
                        callback.onFailed(status, message);
                }

                @Override
                public void onSucceed(Picture result) {
                    // Appending before recursing keeps resultPictures in the same order as
                    // imageFromDevice.
                    resultPictures.add(result);
                    // The local pos declared above is scoped to its if block, so pos here is the
                    // field holding this image's index.
                    ImageManager.getInstance().uploadImageToServer(maxH, maxW, imageFromDevice, resultPictures, pos +1, callback);
                }
            });
        }
    }

    /**
     * The filename is quoted into the Content-Disposition header; a quote in it is escaped and
     * non-ASCII letters are sent as they are.
     */
    private void uploadPicture(String filename, byte[] data, ResultCallback2<Picture> callback){
        okhttp3.MultipartBody.Part body = okhttp3.MultipartBody.Part
                .createFormData("FileName", filename,
                        RequestBody.create(MediaTypes.JPEG_MEDIA_TYPE, data));

        ProductService.getInstance().uploadImage().setImage(body)
                .execute()
                .subscribe(new CustomizedObserver<SellerResult>(){
                    @Override
                    public void onError(Throwable e) {
                        // Transport errors are logged and reported with a fixed message.
                        if (e instanceof Exception)
                            Logger.error(e.getMessage()+"");
                        callback.onFailed("", "Upload hình ảnh thất bại, vui lòng thử lại");
                    }
                    @Override
                    public void onNext(SellerResult res) {
                        super.onNext(res);

                        // Gson returns null for null or empty JSON, and that is treated as a
                        // failed upload that prefers the server's message when one is present.
                        Picture pic = new Gson().fromJson(res.getResultJson(), Picture.class);
                        if (pic == null) {
                            if(!TextUtils.isEmpty(res.getMessage()))
                                callback.onFailed("", res.getMessage());
                            else
                                callback.onFailed("", "Upload hình ảnh thất bại, vui lòng thử lại");
                        }else{
                            callback.onSucceed(pic);
                        }
                    }
                });
    }

    private void loadImageBitmapWithResize(String url, int orientation, int maxW, int maxH, ResultCallback2<Bitmap> callback){
        new LoadImageBitmapWithResize(url, orientation, maxW, maxH, callback)
                .execute();
    }

    /**
     * Ion loads and resizes the URL; an exception or a null bitmap gives onFailed with a fixed
     * message, and a null callback is tolerated.
     */
    public void resizeBitmapBeforeShow(String url, int mReqWidth, int mReqHeight, ResultCallback2<Bitmap> resultCallback2){
        Ion.with(CoreApp.getInstance())
                .load(url)
                .withBitmap()
                .resize(mReqWidth, mReqHeight)
                .asBitmap()
                .setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap result) {
                        if (e != null || result == null){
                            if (resultCallback2 != null){
                                resultCallback2.onFailed("", "Không đọc được hình ảnh");
                            }
                        }else
                        {
                            if (resultCallback2 != null){
                                resultCallback2.onSucceed(result);
                            }
                        }
                    }
                });
    }



    /**
     * position indexes the next image, and resultPictures collects the uploads made so far. maxH
     * comes before maxW here, unlike in the task constructors. Reaching the end, including with an
     * empty list, reports the accumulated list. A failing image ends the chain and later images
     * are skipped, though earlier uploads stay in resultPictures.
     */
    public void uploadImageToServer(int maxH, int maxW, List<LocalImageData> imageFromDevice, List<Picture> resultPictures, int position, ResultCallback2<List<Picture>> callback){
        if(position >= imageFromDevice.size()){
            callback.onSucceed(resultPictures);
        }else{
            final LocalImageData data = imageFromDevice.get(position);
            loadImageBitmapWithResize(data.getUriString(), data.getOrientation(), maxW, maxH, new ResultCallback2<Bitmap>() {
                @Override
                public void onFailed(String status, String message) {
                    if (callback != null)
                        callback.onFailed(status, message);
                }

                @Override
                public void onSucceed(Bitmap result) {
                    // The resized bitmap and its file path go to
                    // ImageUtils.resetOrientationBitmap, and its result is what gets encoded and
                    // uploaded.
                    Bitmap bm = ImageUtils.resetOrientationBitmap(result, data.getFilePath());
                    new LoadImageBitmapWithResult(data, imageFromDevice, resultPictures, maxW, maxH, position, callback).execute(bm);
                }
            });
        }
    }

}
