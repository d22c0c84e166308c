package com.renrilor.feature.paymentmethod

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.renrilor.R

/**
 * content is passed both as the view and as its animation callback, so PaymentSnackBarView must
 * implement ContentViewCallback.
 */
class PaymentSnackBar(parentViewGroup: ViewGroup, content: PaymentSnackBarView) :
        BaseTransientBottomBar<PaymentSnackBar>(parentViewGroup, content, content) {

    init {
        // Removes the default snackbar background and padding so only the inflated layout is
        // visible.
        view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
        view.setPadding(0, 0, 0, 0)
    }

    companion object {

        /**
         * Builds the payment success snackbar under the parent of [view].
         *
         * @param view     The view to find a parent from.
         * @param listener Called when the snackbar content is clicked.
         * @param duration How long to display the snackbar.
         * @return the snackbar, or null if it could not be built
         */

        fun make(view: View, listener: View.OnClickListener?, duration: Int): PaymentSnackBar? {
            // Any failure lands in the catch and returns null, including a parent that is not a
            // ViewGroup or a layout root of another type.
            try {
                val customView = LayoutInflater.from(view.context).
                        inflate(R.layout.view_tool_tip_payment_success, view.getParent() as? ViewGroup, false) as PaymentSnackBarView
                val container: LinearLayout = customView.findViewById(R.id.llToastViewSuccessPaymentContainer) as LinearLayout
                container.setOnClickListener {
                    // Forwards container clicks to listener, with the container as the clicked
                    // view.
                    listener?.onClick(container)
                }
                return PaymentSnackBar(view.getParent() as ViewGroup, customView)
                        .setDuration(duration)
            } catch (e: Exception) {
                e.message?.let {
                    Log.v("exception ", it)
                }
                return null
            }
        }

    }

}
