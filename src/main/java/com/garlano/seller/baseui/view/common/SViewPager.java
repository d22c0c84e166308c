/*
 * A ViewPager that can be forced square through the isSquare attribute and that swallows
 * exceptions thrown while intercepting touches. The attribute constructor reads the isSquare flag
 * and the display metrics; onMeasure then measures once normally and, when isSquare is set, again
 * with equal width and height. measureCurrentView requests layout so that pass runs again.
 */
package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.garlano.seller.baseui.R;
import com.garlano.seller.core.utils.Logger;

public class SViewPager extends ViewPager {
    private boolean isSquare = false;
    /**
     * Filled only by the attribute constructor; the one-argument constructor leaves it null and
     * isSquare false, so the square branch never runs for such instances.
     */
    private DisplayMetrics displayMetrics;

    public SViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.SendoViewPager,
                0,
                0
        );
        try {
            isSquare = styledAttributes.getBoolean(R.styleable.SendoViewPager_isSquare, false);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        } finally {
            if (styledAttributes != null) {
                styledAttributes.recycle();
            }
        }
    }

    public SViewPager(@NonNull Context context) {
        super(context);
    }

    /**
     * If the superclass throws while intercepting, the stack trace is printed and false is
     * returned, so the event is not intercepted and goes on to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public void measureCurrentView() {
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: EXACTLY 600 px gives 600 by 600; AT_MOST 720 on a 1080 px wide screen gives 720
        // by 720; UNSPECIFIED falls back to the screen width.
        if (isSquare) {
            int width = displayMetrics.widthPixels;
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            if (widthMode == MeasureSpec.EXACTLY) {
                width = parentWidth;
            } else if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, parentWidth);
            }
            // The width allowed by the parent (screen width when unbounded) is applied to both
            // dimensions, so height matches width.
            int largeDimension = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

            super.onMeasure(largeDimension, largeDimension);
        }
    }

}
