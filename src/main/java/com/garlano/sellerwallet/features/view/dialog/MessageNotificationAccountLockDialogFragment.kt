/*
 * Shows a dialog whose body is an HTML-formatted string resource, themed with the app's dialog
 * style, and closes itself when its agree button is tapped. The style is set in onCreate, before
 * any view exists. onViewCreated then fills the text and wires the button. Both steps find their
 * views through requireView, so they only work after inflation has returned a view.
 */
package com.garlano.sellerwallet.features.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.garlano.sellerwallet.R

class MessageNotificationAccountLockDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): MessageNotificationAccountLockDialogFragment {
            return MessageNotificationAccountLockDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to take effect before the dialog window is built, which is why it runs here
        // and not in onCreateView.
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
        // The two-argument inflate attaches the layout to container when container is non-null;
        // for a shown dialog container is normally null, so the layout comes back unattached.
        return inflater.inflate(
            R.layout.dialog_fragment_message_notification_account_lock,
            container
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initActionClickListener()
    }

    private fun initData() {
        // Parsing with FROM_HTML_MODE_LEGACY renders markup in the string resource as styled text
        // instead of literal tags.
        requireView().findViewById<AppCompatTextView>(R.id.tvContent).text = HtmlCompat.fromHtml(
            getString(R.string.dialog_message_notification_account_lock_content),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }


    private fun initActionClickListener() {
        requireView().findViewById<AppCompatButton>(R.id.btAgree).setOnClickListener {
            onOkClick(it)
        }
    }

    /**
     * Only closes the dialog; this fragment has no listener, so the host is not told which button
     * closed it.
     */
    private fun onOkClick(view: View) {
        dismiss()
    }
}
