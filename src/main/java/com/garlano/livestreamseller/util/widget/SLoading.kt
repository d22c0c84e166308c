package com.garlano.livestreamseller.util.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.util.MainThreadPoster
import com.garlano.livestreamseller.util.extension.dpToPx
import java.util.concurrent.atomic.AtomicBoolean

class SLoading : RelativeLayout {
    private var spinner: GradientCircleView? = null
    private var logoView: ImageView? = null

    private var rotationAngle: Float = 0f
    private var rotateAnimator: ValueAnimator? = null
    private val running = AtomicBoolean()
    // Counts detaches, so a step posted before one does not run on after a new attach.
    private var detaches = 0

    constructor(context: Context, attrs: AttributeSet) :
        super(context, attrs) {

        initViews()
    }

    private fun initViews() {
        running.set(true)

        spinner = GradientCircleView(context).run {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            return@run this
        }

        logoView = ImageView(context).run {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setImageResource(R.drawable.s_loading_logo)
            return@run this
        }

        addView(spinner)
        addView(logoView)

        rotateStep()
    }

    /**
     * Adds 10 degrees every 1000 / 25 = 40 ms: 36 steps, about 1.44 s per full turn.
     */
    private fun rotateStep() {
        if (!running.get()) return

        rotationAngle += 10f
        // Wrapping at 360 keeps the angle in 0 until 360 degrees.
        if (rotationAngle >= 360f) {
            rotationAngle = 0F
        }

        spinner?.rotation = rotationAngle
        val detached = detaches
        MainThreadPoster.postDelayed({
            if (detached == detaches) rotateStep()
        }, 1000 / 25)
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun startSpin() {
        // The animator is created once and reused; each run turns 0 to 360 degrees in 700 ms,
        // repeating forever.
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(spinner, "rotation", 0f, 360f)
            rotateAnimator?.repeatCount = ValueAnimator.INFINITE
            rotateAnimator?.duration = 700
        }
        rotateAnimator?.start()
    }

    private fun stopSpin() {
        // end() jumps the animation to its final value of 360 degrees.
        rotateAnimator?.end()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // A width of 0 falls through to the full logo; below 40 dp picks the 25 variant, below 70
        // dp the 60 variant.
        val drawableId = when {
            w < 40f.dpToPx() && w > 0 -> R.drawable.s_loading_logo_25
            w < 70f.dpToPx() && w > 0 -> R.drawable.s_loading_logo_60
            else -> R.drawable.s_loading_logo
        }
        logoView?.setImageResource(drawableId)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // changedView may be an ancestor, so spinning follows the visibility of whichever view
        // changed.
        if (visibility == View.VISIBLE) {
            startSpin()
        } else {
            stopSpin()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The first attach finds the steps already running; a later one starts them again.
        if (!running.getAndSet(true)) rotateStep()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        running.set(false)
        detaches++
        stopSpin()
    }
}
