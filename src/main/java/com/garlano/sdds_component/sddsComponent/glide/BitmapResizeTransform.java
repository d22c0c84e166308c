/*
 * Base for Glide bitmap transformations. transform checks the requested size and replaces
 * Target.SIZE_ORIGINAL with the source bitmap's own width or height. It then passes the bitmap,
 * Glide's shared BitmapPool and the application context to the subclass's transformBitmap. A
 * different bitmap coming back is wrapped in a new pool-backed resource; the same bitmap returns
 * the incoming resource unchanged.
 */
package com.garlano.sdds_component.sddsComponent.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public abstract class BitmapResizeTransform implements Transformation<Bitmap> {
  @Override
  @NonNull
  public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
    // Util.isValidDimensions accepts positive sizes or SIZE_ORIGINAL, so a width of 0 or -5 throws
    // here before the pool or bitmap is touched.
    if (!Util.isValidDimensions(outWidth, outHeight)) {
      throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
    }
    BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
    Bitmap toTransform = resource.get();
    // Target.SIZE_ORIGINAL means the original size of the source bitmap
    int targetWidth = outWidth == Target.SIZE_ORIGINAL ? toTransform.getWidth() : outWidth;
    int targetHeight = outHeight == Target.SIZE_ORIGINAL ? toTransform.getHeight() : outHeight;
    Bitmap transformed = this.transformBitmap(context.getApplicationContext(), bitmapPool, toTransform, targetWidth, targetHeight);

    // Returning the original resource when nothing changed avoids wrapping the same bitmap in a
    // second resource.
    if (!toTransform.equals(transformed)) {
      return BitmapResource.obtain(transformed, bitmapPool);
    } else {
      return resource;
    }
  }

  /**
   * Subclasses receive already resolved sizes, so SIZE_ORIGINAL on a 640-pixel-wide source arrives
   * as outWidth 640.
   */
  protected abstract Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool bitmapPool, @NonNull Bitmap toTransform, int outWidth, int outHeight);
}
