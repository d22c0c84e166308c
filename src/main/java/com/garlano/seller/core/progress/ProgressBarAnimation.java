/*
 * Animates a ProgressBar between two values by overriding applyTransformation, which the animation
 * framework calls on each frame with the interpolated time.
 */
package com.garlano.seller.core.progress;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressBarAnimation  extends Animation {
    private ProgressBar progressBar;
    private float from;
    private float to;

    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear blend: with from 20, to 80 and interpolatedTime 0.5 the value is 50; the int cast
        // truncates, so 49.9 sets 49.
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
    }
}
