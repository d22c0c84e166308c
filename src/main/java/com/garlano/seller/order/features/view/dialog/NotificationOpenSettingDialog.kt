/*
 * Shows a dialog that can send the seller to this app's page in the system settings, with a title
 * and body supplied by the caller. newInstance stores both strings in the fragment arguments.
 * onCreate applies the dialog style, onCreateView inflates the layout, and onViewCreated fills in
 * the texts and then wires the clicks. A tap on llParentPopup or on the exit button only
 * dismisses; the accept button opens the app details settings screen and then dismisses.
 */
package com.garlano.seller.order.features.view.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.garlano.seller.order.R
import kotlinx.android.synthetic.main.dialog_fragment_notification_open_setting.*

class NotificationOpenSettingDialog : DialogFragment() {
    // Set only through newInstance and kept in the arguments, so a recreated dialog has them too;
    // initView copies both into the text views.
    private val title get() = arguments?.getString("title").orEmpty()
    // A missing key gives an empty string rather than null, so the text view is simply left blank.
    private val body get() = arguments?.getString("body").orEmpty()

    companion object Factory {
        fun newInstance(title: String, body: String): NotificationOpenSettingDialog {
            return NotificationOpenSettingDialog().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("body", body)
                }
            }
        }
    }

    private fun initActionClickListener() {
        // A tap on llParentPopup that no clickable child consumes closes the dialog.
        requireView().findViewById<LinearLayout>(R.id.llParentPopup).setOnClickListener {
            this@NotificationOpenSettingDialog.dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_accept_open_setting).setOnClickListener {
            // A detached fragment has no activity, so the settings launch is skipped, but the
            // dialog is still dismissed below.
            if (activity != null) {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The "package" URI names this app's own package, which tells
                // ACTION_APPLICATION_DETAILS_SETTINGS whose details page to open.
                intent.data = Uri.fromParts("package", activity?.packageName, null)
                activity?.startActivity(intent)
            }
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_exit).setOnClickListener {
            dismiss()
        }

    }

    // The synthetic tvTitle and tvContent need the inflated view, so this is only called from
    // onViewCreated.
    private fun initView() {
        tvTitle.text = title
        tvContent.text = body
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // rather than later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NOTIFICATION_DIALOG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_notification_open_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both helpers use the view, which exists from this point on; text is filled before the
        // listeners are attached.
        initView()
        initActionClickListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
