package com.garlano.livestreamseller.util.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.util.extension.inflateLayout

/**
 * Custom animated snackbar.
 */
class FadingSnackbar(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {
    private val textView: TextView
    private val actionButton: Button

    init {
        val view = inflateLayout(context, R.layout.s_fading_snackbar_layout, this, true)
        textView = view.findViewById(R.id.snackbar_text)
        actionButton = view.findViewById(R.id.snackbar_action)
    }

    /**
     * Called from the fade-out end action, so the view is removed from layout only after alpha has
     * reached 0.
     */
    private fun hideSnackbar(snackbar: FadingSnackbar) {
        snackbar.visibility = View.GONE
    }

    fun fadeOut() {
        // Only a fully shown snackbar fades out; a call during the 300 ms fade-in or after hiding
        // does nothing.
        if (visibility == View.VISIBLE && alpha == 1.0f) {
            val snackbar = this
            animate()
                .alpha(0.0f)
                .withEndAction { hideSnackbar(snackbar) }
                .setDuration(200)
        }
    }

    /**
     * @param message          message or null use messageRes.
     * @param messageRes       message res will be used if message is null.
     * @param actionRes        Show action button if value is not null.
     * @param autoDismiss      show for the longer duration before dismissing if true.
     * @param actionClick      call back when click to action button.
     * @param dismissListener  call back when snack dismiss.
     */
    fun show(
            @StringRes messageRes: Int = 0,
            message: CharSequence? = null,
            @StringRes actionRes: Int? = null,
            autoDismiss: Boolean = true,
            actionClick: () -> Unit = { fadeOut() },
            dismissListener: () -> Unit = {}
    ) {
        // set text
        textView.text = message ?: context.getString(messageRes)

        // set action button
        if (actionRes != null) {
            actionButton.run {
                visibility = View.VISIBLE
                text = context.getString(actionRes)
                setOnClickListener { actionClick.invoke() }
            }
        } else {
            // The click listener from an earlier show stays set but is unreachable while the
            // button is GONE.
            actionButton.visibility = View.GONE
        }
        // show snack with animation
        alpha = 0.0f
        visibility = View.VISIBLE

        animate()
                .alpha(1.0f)
                .setDuration(300)

        // hide snack after short duration
        val dismissDelay = (if (autoDismiss) 2750L else 1500L) + 300L
        postDelayed({
            fadeOut()
            // Runs even when fadeOut skipped because the snackbar was not fully visible.
            dismissListener.invoke()
        }, dismissDelay)
    }
}
