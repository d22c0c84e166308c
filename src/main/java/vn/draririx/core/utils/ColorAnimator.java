/*
 * Runs a one-off ValueAnimator that blends between two ARGB colors and hands each frame's value to
 * the caller's listener. The listener reads that value as an Integer from getAnimatedValue and
 * applies it.
 */
package vn.draririx.core.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

public class ColorAnimator {
    public static void animateColors(int startColor, int endColor,
                                     int duration, ValueAnimator.AnimatorUpdateListener updateListener) {
        ValueAnimator colorAnimation = new ValueAnimator();
        colorAnimation.setIntValues(startColor, endColor);
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.addUpdateListener(updateListener);
        colorAnimation.setDuration(duration);
        colorAnimation.start();
    }

    public static void animateColorsDefault(int startColor, int endColor, ValueAnimator.AnimatorUpdateListener updateListener) {
        // Shorthand with a fixed 300 ms duration.
        animateColors(startColor, endColor, 300, updateListener);
    }
}
