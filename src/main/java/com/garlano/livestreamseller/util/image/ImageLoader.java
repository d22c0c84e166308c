/*
 * Interface for loading an image source of any object type into an ImageView, with a plain call, a
 * call with options, and cancellation of a pending load.
 */
package com.garlano.livestreamseller.util.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public interface ImageLoader {
    public void displayImage(ImageView imageView, Object objImage);

    /**
     * Success is reported through DrawableListener, whose drawable may be null, and failure
     * through ErrorListener.
     */
    void displayImageWithOptions(ImageView imageView, Object objImage, boolean isDiskCacheEnable, int loadingDrawableId, int failDrawableId, DrawableListener listener, ErrorListener errorListener);

    public void cancelImage(ImageView imageView, Object image);

    public interface ErrorListener {

        void onError(Exception e);
    }

    public interface DrawableListener {

        void onSuccess(@Nullable Drawable drawable);
    }
}
