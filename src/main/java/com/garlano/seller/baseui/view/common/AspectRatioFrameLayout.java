/*
 * Frame layout that, when enabled, forces itself into a square whose side is the screen width
 * times an aspect ratio taken from XML or setters. The ratio and the flag come from styleable
 * attributes, defaulting to 1.0 and off, and the setters request a new layout so the next measure
 * pass applies them.
 */
package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garlano.seller.baseui.R;

public class AspectRatioFrameLayout extends FrameLayout {

    private float aspectRatio;
    private boolean aspectRatioEnabled;
    private static final boolean DEFAULT_ASPECT_RATIO_ENABLED = false;
    private static final float DEFAULT_ASPECT_RATIO = 1.0f;
    /**
     * Full display width in pixels, read once at construction rather than the parent's width, so
     * the size ignores margins and container bounds.
     */
    private int mWidthScreen = Resources.getSystem().getDisplayMetrics().widthPixels;


    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.AspectRatioFrameLayout);
        aspectRatio = typedArray.getFloat(R.styleable.AspectRatioFrameLayout_aspectRatio,DEFAULT_ASPECT_RATIO);
        aspectRatioEnabled = typedArray.getBoolean(R.styleable.AspectRatioFrameLayout_aspectRatioEnabled,DEFAULT_ASPECT_RATIO_ENABLED);

        typedArray.recycle();
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.AspectRatioFrameLayout);
        aspectRatio = typedArray.getFloat(R.styleable.AspectRatioFrameLayout_aspectRatio,DEFAULT_ASPECT_RATIO);
        aspectRatioEnabled = typedArray.getBoolean(R.styleable.AspectRatioFrameLayout_aspectRatioEnabled,DEFAULT_ASPECT_RATIO_ENABLED);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured by the normal pass first; only this layout's own size is
        // overridden afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(!aspectRatioEnabled){
            return;
        }
        if(aspectRatio > 0 && aspectRatio <= 1.0f){
            // For example a 1080 px screen with ratio 0.5 gives 540 by 540; the incoming measure
            // specs are not consulted.
            int width = (int) (mWidthScreen * aspectRatio);
            setMeasuredDimension(width,width);
        }else{
            // Thrown during measurement, so a zero, negative or above-1 ratio fails at layout time
            // rather than when it is set.
            throw new IllegalArgumentException("aspectRatio have must in (0,1]");
        }

    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // While disabled the new ratio is only stored, and it takes effect once
        // setAspectRatioEnabled(true) triggers a layout.
        if(aspectRatioEnabled) requestLayout();
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }
}
