/*
 * Confirmation dialog for switching COD on or off. create writes the texts and mode into the
 * arguments and sets the listener. onViewCreated fills the layout from those arguments and wires
 * both buttons. The positive button fires the callback that matches the mode and then dismisses;
 * the negative button only dismisses.
 */
package com.renrilor.feature.paymentmethod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.garlano.module.features.utils.extension.valueOrFalse
import com.renrilor.R

/**
 * Confirm dialog for applying or cancelling COD. Texts, mode and listener all come from create;
 * texts and mode are kept in the arguments, and a recreated dialog reports to its activity.
 */
class PaymentMethodDialog : DialogFragment() {

    /**
     * These getters read the arguments on every access rather than caching, so they always reflect
     * what create stored.
     */
    private val message: String get() = arguments?.getString("message").orEmpty()
    private val title: String get() = arguments?.getString("title").orEmpty()
    private val negativeText: String get() = arguments?.getString("negativeText").orEmpty()
    private val positiveText: String get() = arguments?.getString("positiveText").orEmpty()
    /**
     * This is null when no arguments are set.
     */
    private val applyCod: Boolean? get() = arguments?.getBoolean("applyCod")
    /**
     * The backing field is set only by create. After recreation it is null, so the getter falls
     * back to the host activity when that activity implements PaymentMethodListener.
     */
    private var listener: PaymentMethodListener? = null
        get() = field ?: activity as? PaymentMethodListener

    companion object {

        /**
         * Texts and mode go into the arguments Bundle, so the framework restores them; the
         * listener is set on the instance.
         */
        fun create(title: String, content: String, strNegative: String, strPositive: String, applyCod: Boolean, ioCodPaymentMethodListener: PaymentMethodListener): PaymentMethodDialog {
            val dialog = PaymentMethodDialog()
            dialog.arguments = Bundle().apply {
                putString("message", content)
                putString("title", title)
                putString("positiveText", strPositive)
                putString("negativeText", strNegative)
                putBoolean("applyCod", applyCod)
            }
            dialog.listener = ioCodPaymentMethodListener
            return dialog
        }

        private fun PaymentMethodDialog.onNegativeClicked(view: View) {
            dismiss()
        }

        /**
         * A true mode calls onApplyCod and a false mode calls onCancelCod. With no listener, the
         * click only dismisses.
         */
        private fun PaymentMethodDialog.onPositiveClicked(view: View) {
            if (applyCod.valueOrFalse()) {
                listener?.onApplyCod()
            } else {
                listener?.onCancelCod()
            }
            // Dismisses after the callback, so the ViewModel is notified before the dialog goes
            // away.
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog window is built, to take effect.
        setStyle(STYLE_NORMAL, com.garlano.seller.baseui.R.style.NOTIFICATION_DIALOG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.dialog_payment_method_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The texts come from the arguments, so a recreated dialog shows the same wording.
        requireView().findViewById<AppCompatTextView>(R.id.tvContentDialog).text = message
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleDialog).text = title
        requireView().findViewById<AppCompatButton>(R.id.btnNegative).text = negativeText
        requireView().findViewById<AppCompatButton>(R.id.btnPositive).text = positiveText
        initActionClickListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initActionClickListener() {
        requireView().findViewById<AppCompatButton>(R.id.btnNegative).setOnClickListener {
            onNegativeClicked(it)
        }
        requireView().findViewById<AppCompatButton>(R.id.btnPositive).setOnClickListener {
            onPositiveClicked(it)
        }
    }

}
