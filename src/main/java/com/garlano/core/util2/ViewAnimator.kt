package com.garlano.core.util2

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener

/**
 * Group of classes and static methods to help View-related animation
 */
class ViewAnimator {

    companion object Fader {
        /**
         * Play a fade in animation on a view
         *
         * @param view The target view
         * @param durationMillis Fading duration (in milliseconds)
         */
        @JvmStatic
        fun fadeIn(view: View, durationMillis: Int) {
            // The view must be visible at alpha 0 before animating, or it would stay hidden or
            // jump to full opacity first.
            view.visibility = View.VISIBLE
            view.alpha = 0.0f
            // ViewCompat.animate returns the view's shared animator, so setListener(null) clears
            // any FadeOutListener left by an interrupted fade-out, which would otherwise set the
            // view GONE.
            ViewCompat.animate(view)
                .alpha(1.0f)
                .setDuration(durationMillis.toLong())
                .setListener(null)
        }

        /**
         * Play a fade out animation on a view
         *
         * @param view The target view
         * @param durationMillis Fading duration (in milliseconds)
         */
        @JvmStatic
        fun fadeOut(view: View, durationMillis: Int) {
            ViewCompat.animate(view)
                .alpha(0.0f)
                .setDuration(durationMillis.toLong())
                .setListener(FadeOutListener())
        }

        /**
         * Fade out listener
         */
        private class FadeOutListener internal constructor() : ViewPropertyAnimatorListener {
            override fun onAnimationStart(view: View) {
                // Enable drawing cache while the view fades out
                view.isDrawingCacheEnabled = true
            }

            /**
             * Hides the view and restores alpha 1 so a later plain visible() shows it fully
             * opaque.
             */
            override fun onAnimationEnd(view: View) {
                view.visibility = View.GONE
                view.alpha = 1.0f
                // Disable drawing cache to release the memory
                view.isDrawingCacheEnabled =
                    false
            }

            /**
             * A cancelled fade-out leaves the view visible at whatever alpha it had reached.
             */
            override fun onAnimationCancel(view: View) {}
        }
    }
}
