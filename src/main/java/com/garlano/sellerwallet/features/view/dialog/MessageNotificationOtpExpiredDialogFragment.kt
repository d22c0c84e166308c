/*
 * Shows a two-button dialog and reports the user's choice through an optional DialogListener
 * before closing. Cancel calls onDismiss and resend calls onConfirm. The host should call
 * setListener after newInstance and before the user taps. With no listener set, both buttons just
 * close the dialog. The listener lives only in a field, not in arguments or saved state, so a
 * dialog the system recreates starts without one.
 */
package com.garlano.sellerwallet.features.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.features.view.dialog.listener.DialogListener

class MessageNotificationOtpExpiredDialogFragment : DialogFragment() {

    private var listener: DialogListener? = null

    companion object {
        fun newInstance(): MessageNotificationOtpExpiredDialogFragment {
            return MessageNotificationOtpExpiredDialogFragment()
        }
    }

    fun setListener(onMessageNotificationOtpExpiredDialogListener: DialogListener) {
        this.listener = onMessageNotificationOtpExpiredDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.DIALOG_SELLER_WALLET
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_fragment_message_notification_otp_expired,
            container
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionClickListener()
    }

    private fun initActionClickListener() {
        requireView().findViewById<AppCompatButton>(R.id.btCancel).setOnClickListener {
            onCancelClick(it)
        }

        requireView().findViewById<AppCompatButton>(R.id.btSendCodeOTPAgain).setOnClickListener {
            onResendClick(it)
        }
    }

    private fun onCancelClick(it: View) {
        // The listener is notified first and dismiss follows, so the callback runs while the
        // fragment is still attached.
        listener?.onDismiss()
        dismiss()
    }

    private fun onResendClick(it: View) {
        // Resend is reported as onConfirm, so the host's confirm handler decides what resending
        // does.
        listener?.onConfirm()
        dismiss()
    }
}
