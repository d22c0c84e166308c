/*
 * Lets the user drag a target view vertically to dismiss it, fading a backdrop view as it moves.
 * onInterceptTouchEvent watches each gesture and takes it over once the finger has moved more than
 * the touch slop; onTouchEvent then moves the target and sets the backdrop alpha. On release the
 * target either slides off screen or springs back, and the DragCallback hears beginDrag, then
 * onFinish or resetDrag. setImageView must be called before a drag moves anything.
 */
package com.garlano.seller.baseui.view.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;

import com.garlano.seller.core.helper.DragCallback;

public class SlideLayout extends RelativeLayout {
    private View imageView;
    /**
     * Finger y at ACTION_DOWN, in this layout's coordinates; every drag offset is measured from
     * it.
     */
    private float y;
    /**
     * heightScreen is the display height in pixels and sets how far a dismiss slide travels;
     * halfHeightScreen is the drag distance at which the backdrop becomes fully transparent; mSlop
     * is the system touch slop.
     */
    private int halfHeightScreen, heightScreen, mSlop;
    private float alpha;
    private float diffY;
    private View viewBack;
    /**
     * Set on the first intercepted move and cleared on each down; onTouchEvent ignores events
     * until it is true.
     */
    private boolean beginScroll = false;

    private DragCallback mSlideShowListener;

    public SlideLayout(Context context) {
        super(context);
        init();
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        heightScreen = getContext().getResources().getDisplayMetrics().heightPixels;
        halfHeightScreen = heightScreen / 2;
    }

    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    private void continueScrolling(float startY) {
        if (imageView != null) {
            // The slide continues in the drag direction: a negative offset exits upward to
            // -heightScreen, a positive one downward to heightScreen.
            float endY = startY < 0 ? -heightScreen : heightScreen;
            ObjectAnimator yTranslate = ObjectAnimator.ofFloat(imageView, "y", new float[]{startY, endY});
            yTranslate.setDuration(200);
            yTranslate.addListener(new AnimatorSimpleListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (mSlideShowListener != null) {
                        mSlideShowListener.onFinish();
                    }
                }
            });
            yTranslate.start();
        }
    }

    private void resetStateViewSmooth() {
        if (imageView != null) {
            AnimatorSet aniSet = new AnimatorSet();
            // Animates the target back to 0 and the backdrop back to full opacity from the last
            // drag state, then reports resetDrag.
            final ObjectAnimator yScale = ObjectAnimator.ofFloat(imageView, "y", new float[]{diffY, 0f});
            final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(viewBack, "alpha", new float[]{alpha, 1f});
            aniSet.addListener(new AnimatorSimpleListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mSlideShowListener != null) {
                        mSlideShowListener.resetDrag();

                    }
                }
            });
            aniSet.setDuration(200);
            aniSet.play(yScale).with(alphaAnim);
            aniSet.start();
        }
    }

    private void scaleAlpha(float alpha) {
        if (viewBack != null) {
            viewBack.setAlpha(alpha);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                beginScroll = false;
                y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                beginScroll = true;
                // Example: with a touch slop of 16 px, moving 20 px from the down point intercepts
                // the gesture; the children then receive a cancel and the rest of the gesture goes
                // to onTouchEvent.
                if (Math.abs((event.getY() - y)) > mSlop) {
                    if (mSlideShowListener != null) {
                        mSlideShowListener.beginDrag();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                y = 0;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!beginScroll) {
            return false;
        }
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (imageView == null) {
                    return false;
                }
                y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A release more than 200 px from the start dismisses the target; 200 px or less
                // springs it back.
                if (Math.abs(diffY) > 200) {
                    continueScrolling(diffY);
                } else {
                    resetStateViewSmooth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (imageView == null) {
                    return false;
                }
                diffY = event.getY() - y;
                imageView.setTranslationY(diffY);
                // Example: on a 2000 px tall screen halfHeightScreen is 1000, so a 300 px drag
                // gives alpha 0.7 and a 1000 px drag gives 0.
                alpha = 1 - Math.abs(diffY) / halfHeightScreen;
                scaleAlpha(alpha);
                break;
        }
        return true;
    }

    public void setViewBack(View viewBack) {
        this.viewBack = viewBack;
    }

    /**
     * Adapter that leaves only onAnimationEnd to implement, keeping the two animation listeners
     * above short.
     */
    abstract class AnimatorSimpleListener implements Animator.AnimatorListener {

        @Override
        public abstract void onAnimationEnd(Animator animator);

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    public void setSlideShowListener(DragCallback listener) {
        mSlideShowListener = listener;
    }

}
