/*
 * Two-button confirmation dialog configured by chained setters that only store the title,
 * description and button texts in fields. onCreateView reads those fields once to fill the
 * data-bound layout, so the setters must be called before the dialog's view is created; later
 * calls do not change what is shown. Both buttons notify the optional listener and then dismiss
 * the dialog, and onStart sizes the window to the screen width minus side margins.
 */
package com.garlano.sdds_component.sddsComponent

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.R
import com.garlano.sdds_component.binding.DialogButtonsBinding

class SddsDialogConfirmation02 : DialogFragment() {
    private var binding: DialogButtonsBinding? = null
    private var clickListener: ConfirmationClickListener? = null

    private var title: String? = ""
    private var description: String? = ""
    private var cancelText: String? = ""
    private var okText: String? = ""
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background lets only the layout's own drawing show, instead of the
        // default dialog background.
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.sdds_dialog_confirmation02, container, false)

        // Supplies the layout's label button binding variable with a fresh SddsBigBtnLabel, or
        // null when the fragment has no context.
        binding?.setLabelBtn(context?.let { SddsBigBtnLabel(it) })

        binding?.dialogHeader?.setTitle(title)
        binding?.dialogHeader?.setDescription(description)

        binding?.btnFirstLabel?.text = cancelText
        binding?.btnSecondLabel?.text = okText

        // The listener is called before dismiss, so it runs while the dialog is still showing;
        // with no listener set, the button only dismisses.
        binding?.btnFirstLabel?.setOnClickListener {
            clickListener?.cancelClick()
            dismiss()
        }

        binding?.btnSecondLabel?.setOnClickListener {
            clickListener?.okClick()
            dismiss()
        }

        return binding?.root
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog

        dialog?.let {
            val marginLeft = DisplayUtils.dpToPx(context, 16f)
            val marginRight = DisplayUtils.dpToPx(context, 16f)

            val screenWith = DisplayUtils.getScreenWidth(context)

            // Leaves 16 dp on each side: on a 1080 px wide screen where 16 dp converts to 48 px,
            // width = 1080 - 48 - 48 = 984 px.
            val width = screenWith - marginLeft - marginRight

            val window = it.window
            window?.setLayout(
                width, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    interface ConfirmationClickListener {
        fun cancelClick()
        fun okClick()
    }

    fun setClickListener(mIOnClick: ConfirmationClickListener) {
        this.clickListener = mIOnClick
    }

    fun setTitle(title: String?): SddsDialogConfirmation02 {
        this.title = title
        return this
    }

    fun setDescription(description: String?): SddsDialogConfirmation02 {
        this.description = description
        return this
    }

    fun setCancelText(cancelText: String?): SddsDialogConfirmation02 {
        this.cancelText = cancelText
        return this
    }

    fun setOkText(okText: String?): SddsDialogConfirmation02 {
        this.okText = okText
        return this
    }

    companion object
}
