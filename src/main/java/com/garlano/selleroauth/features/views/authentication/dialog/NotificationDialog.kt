/*
 * Shows a text message in a dialog with the NOTIFICATION_DIALOG style. newInstance stores the text
 * in the fragment arguments, and onViewCreated puts it in tvContent and wires btnExit to dismiss
 * the dialog. A dialog made with the plain constructor has no arguments, so it shows empty text.
 */
package com.garlano.selleroauth.features.views.authentication.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.garlano.selleroauth.R

class NotificationDialog : DialogFragment() {

    /**
     * Empty unless newInstance sets it; kept in the arguments, so a recreated dialog has it too.
     * It is read only once, in onViewCreated.
     */
    private val content: String get() = arguments?.getString("content").orEmpty()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is built, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NOTIFICATION_DIALOG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_fragment_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatTextView>(R.id.tvContent).text = content
        initActionClickListener()
    }
    private fun initActionClickListener() {
        // requireView is safe to call here only because this runs from onViewCreated, after the
        // view exists; calling it earlier would throw.
        requireView().findViewById<AppCompatButton>(R.id.btnExit).setOnClickListener {
            onExitClick(it)
        }
    }

    private fun onExitClick(view: View){
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory{
        fun newInstance(content: String): NotificationDialog {
            val dialog = NotificationDialog()
            // The text goes in the arguments and not in a field, because arguments are restored
            // when the system recreates the dialog.
            dialog.arguments = Bundle().apply { putString("content", content) }
            return dialog
        }
    }
}
