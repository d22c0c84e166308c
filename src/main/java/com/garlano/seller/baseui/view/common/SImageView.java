/*
 * An image view that loads remote images through Glide at its laid-out size, optionally keeping a
 * width-to-height ratio from attributes. setImageUrl stores the URL and loads it at once; if the
 * view has no size yet, onSizeChanged loads it later, asking Media3Resizer for a URL matched to
 * the size. mWidth and mHeight start as the attribute ratio and are overwritten with the pixel
 * size on each load, and onMeasure keeps using them as the ratio.
 */
package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.util.Media3Resizer;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.utils.Logger;

public class SImageView extends AppCompatImageView {

    private String mImgUrl = "";
    private float mWidth = 0;
    private float mHeight = 0;
    /**
     * True only during setImageBitmap, so the layout requests that call makes are dropped.
     */
    private boolean isCancelRequestLayout = false;

    public SImageView(Context context) {
        super(context);
        init(context, null);
    }

    private void imageLoader(String imgUrl) {

        Logger.info("image url = " + imgUrl);
        setImageResource(R.drawable.ic_image_place_holder_loading);
        // Glide is bound to the application rather than this view's context, so the request does
        // not follow an activity lifecycle.
        RequestManager glide = Glide.with(CoreApp.getInstance());
        // Placeholder first, then a center-cropped decode at mWidth×mHeight, which loadImage sets
        // to the view size just before calling.
        glide.load(imgUrl)
                .apply(new RequestOptions().override((int) mWidth, (int) mHeight).dontAnimate().centerCrop()
                .error(R.drawable.ic_image_place_holder_failure))
                .into(this);
    }

    public SImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context cx, AttributeSet attrs) {
        if (this.isInEditMode()) return;
        if (attrs != null) {
            TypedArray a = cx.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.Sendo,
                    0, 0);
            try {
                mWidth = a.getFloat(R.styleable.Sendo_image_ratio_w, 0);
                mHeight = a.getFloat(R.styleable.Sendo_image_ratio_h, 0);
            } finally {
                a.recycle();
            }
        }
    }

    private void loadImage(String url) {
        int width = this.getWidth();
        int height = this.getHeight();
        // Before layout nothing loads; onSizeChanged calls back in once a size exists.
        if (width == 0 || height == 0) return;
        Media3Resizer.ResizeOption resizeOption = new Media3Resizer.ResizeOption(url, width, height);
        String path = Media3Resizer.getResizedUrl(getContext(), resizeOption);
        mWidth = width;
        mHeight = height;
        imageLoader(path);
    }

    public String getImageUrl() {
        return mImgUrl;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (mHeight != 0 && mWidth != 0) {
            // The height is taken from the width when the spec height is 0 or its ratio differs by
            // more than 0.01: width 300 at a 4:3 ratio gives 300 × 3 / 4 = 225.
            if (height == 0 || Math.abs(((float) width / height) - (mWidth / mHeight)) > 0.01) {
                setMeasuredDimension(width, (int) (width * mHeight / mWidth));
                return;
            }

        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change reloads the stored URL at the new size.
        if (!TextUtils.isEmpty(mImgUrl)) {

            loadImage(mImgUrl);
        }
    }

    /**
     * Ignored while a bitmap is being set, see {@link #setImageBitmap(Bitmap)}.
     */
    @Override
    public void requestLayout() {
        if (isCancelRequestLayout) return;
        super.requestLayout();
    }

    /**
     * Sets the bitmap without triggering a layout request.
     * @param bm The bitmap to set.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        isCancelRequestLayout = true;
        super.setImageBitmap(bm);
        isCancelRequestLayout = false;

    }
    public void setImageUrl(String imgUrl) {
        Log.d("jdoe-image", imgUrl+"");

        if (!TextUtils.isEmpty(imgUrl)) {
            // The same URL returns early so repeated binding does not reload, while an empty or
            // null URL is ignored and the previous image and URL stay.
            if (imgUrl.equals(mImgUrl)) return;
            mImgUrl = imgUrl;
            loadImage(imgUrl);

        }
    }

    /**
     * Loads the path as given at a fixed 400×400 and does not store it, so a later size change
     * reloads any remote URL already set.
     */
    public void setLocalImageUrl(String imgUrl) {
        Logger.info("image url = " + imgUrl);
        setImageResource(R.drawable.ic_image_place_holder_loading);
        RequestManager glide = Glide.with(CoreApp.getInstance());
        glide.load(imgUrl)
                .apply(new RequestOptions().override(400, 400)
                .centerCrop().dontAnimate())
                .into(this);
    }
}
