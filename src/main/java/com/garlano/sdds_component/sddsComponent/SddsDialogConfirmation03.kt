/*
 * Shows a confirmation dialog with a banner image, a title and a description, and reports a tap on
 * the description to an `OkClickListener`. `setData` and `setOkClickListener` only store values in
 * fields. `onCreateView` reads those fields once, so they must be set before the view is created.
 * The lifecycle runs in order: `onCreate` picks a no-title style, `onCreateDialog` clears the
 * window background, `onCreateView` binds the content, and `onStart` sizes the window to the
 * screen width less side margins.
 */
package com.garlano.sdds_component.sddsComponent

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.R
import com.garlano.sdds_component.binding.SddsDialogConfirmation03Binding
import com.garlano.sdds_component.sddsComponent.glide.GlideLoader
import com.garlano.sdds_component.sddsComponent.glide.GlideRequestConfig
import com.garlano.sdds_component.sddsComponent.glide.GlideRoundedCornersTransformation

class SddsDialogConfirmation03 : DialogFragment() {

    /**
     * Stays null until `onCreateView` inflates the layout, so every access goes through safe
     * calls.
     */
    private var binding: SddsDialogConfirmation03Binding? = null
    private var imageUrl: String = ""
    private var title: String? = ""
    private var description: String? = ""
    private var okClickListener: OkClickListener? = null

    interface OkClickListener {
        fun okClick()
    }

    private fun onConfirmClick(view: View) {
        // With no listener set, the tap does nothing.
        okClickListener?.okClick()
    }

    fun setData(imageUrl: String, title: String?, description: String?) {
        this.imageUrl = imageUrl
        this.title = title
        this.description = description
    }

    fun setOkClickListener(listener: OkClickListener?) {
        okClickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, onSavedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.sdds_dialog_confirmation03, container, false)
        // A new `SddsBtnWide` is built from the current context and handed to the layout's
        // `btnWide` binding variable.
        binding?.btnWide = context?.let { SddsBtnWide(it) }
        binding?.banner?.let { banner ->
            context?.let {
                // Banner image with only the top corners rounded
                GlideLoader.loadObject(it, banner, imageUrl, GlideRequestConfig().apply {
                    // `CenterCrop` runs before the rounding so the image fills the banner first.
                    // Then an 8dp radius, converted to pixels, with zero margin is cut on the top
                    // corners only.
                    transforms(CenterCrop(), GlideRoundedCornersTransformation(DisplayUtils.dpToPx(this@SddsDialogConfirmation03.context, 8f), 0, GlideRoundedCornersTransformation.CornerType.TOP))
                })
            }
        }
        binding?.tvTitle?.text = title
        binding?.tvDescription?.text = description
        // The description text is the only view here wired to the confirm callback.
        binding?.tvDescription?.setOnClickListener {
            onConfirmClick(it)
        }
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val leftMargin = DisplayUtils.dpToPx(context, 16f)
            val rightMargin = DisplayUtils.dpToPx(context, 16f)
            // The width is the screen width minus 16dp on each side, and the height wraps the
            // content. This runs in `onStart` because the dialog window exists by then.
            it.window?.setLayout(DisplayUtils.getScreenWidth(context) - rightMargin - leftMargin, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
