/*
 * Content view of the payment snackbar. The constructor inflates snackbar_view_payment_method into
 * this ConstraintLayout. As a ContentViewCallback it receives the snackbar's enter and exit hooks:
 * entering starts an AnimatorSet with an overshoot interpolator and a fixed 500 ms duration, and
 * exiting does nothing.
 */
package com.renrilor.feature.paymentmethod

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.ContentViewCallback
import com.renrilor.R

class PaymentSnackBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), ContentViewCallback {

    init {
        inflate(context, R.layout.snackbar_view_payment_method, this)
        // Lets children draw into the padding area while the layout animates.
        clipToPadding = false
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        val animatorSet = AnimatorSet()
        animatorSet.apply {
            this.interpolator = OvershootInterpolator()
            this.duration = 500L
            start()
        }
    }

    override fun animateContentOut(delay: Int, duration: Int) {}
}
