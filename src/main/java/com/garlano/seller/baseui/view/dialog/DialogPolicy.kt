/*
 * Shows a policy-consent dialog fragment that the user can leave only by ticking the checkbox and
 * confirming, or by tapping the close icon when it is shown. Callers build it with newInstance or
 * the chained setters. These must run before the view is created, because onCreateView reads the
 * title, description and close-icon flag once. Clicks are reported through the IOnClick listener
 * given to setIOnClick. Confirm calls okClick before dismissing, while close dismisses before
 * calling cancelClick.
 */
package com.garlano.seller.baseui.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.garlano.core.util.gone
import com.garlano.core.util.visible
import com.garlano.seller.baseui.R
import com.garlano.seller.baseui.databinding.DialogPolicyBinding

class DialogPolicy : DialogFragment() {
    private var binding: DialogPolicyBinding? = null
    private var mIOnClick: IOnClick? = null
    private var mDescription = ""
    private var mTitle = ""
    private var isShowIconClose = true
    private var submitAgree = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The dialog is not cancelable, and the key listener returns true for the back key. That
     * consumes the key, so back presses never close the dialog. Other keys return false and are
     * passed on.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with an inflater from the fragment's context rather than the one passed in.
        // attachToRoot is false because the fragment attaches the returned root itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_policy, container, false)

        // An empty title or description hides its view, so setTitle("") leaves no blank gap where
        // the title would be.
        if (mTitle.isEmpty()) binding?.txtTitle?.gone() else {
            binding?.txtTitle?.visible()
            binding?.txtTitle?.text = mTitle
        }

        if (mDescription.isEmpty()) binding?.txtContent?.gone() else {
            binding?.txtContent?.visible()
            binding?.txtContent?.text = mDescription
        }

        if (isShowIconClose) binding?.ivClose?.visible() else binding?.ivClose?.gone()

        binding?.ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
            mIOnClick?.cancelClick()
        }


        binding?.btnConfirm?.setOnClickListener {
            // Comparing with true makes a missing binding or checkbox count as unchecked. An
            // unchecked confirm only reveals the error text and keeps the dialog open.
            val checked = binding?.cbPolicy?.getChecked() == true
            if(checked){
                mIOnClick?.okClick()
                dismissAllowingStateLoss()
            } else {
                binding?.txtPolicyError?.visible()
            }
        }

        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog window exists, so the dialog spans the full width
        // and is only as tall as its content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Each setter returns this for chaining and only changes what is shown if called before
     * onCreateView.
     */
    fun setDescription(description: String): DialogPolicy {
        mDescription = description
        return this
    }

    fun setIOnClick(mIOnClick: IOnClick) {
        this.mIOnClick = mIOnClick
    }


    fun setShowIconClose(isShowIconClose: Boolean): DialogPolicy {
        this.isShowIconClose = isShowIconClose
        return this
    }

    fun setSubmitAgree(submitAgree: Boolean): DialogPolicy {
        this.submitAgree = submitAgree
        return this
    }

    fun setTitle(title: String): DialogPolicy {
        this.mTitle = title
        return this
    }

    interface IOnClick {
        fun cancelClick()
        fun okClick()
    }

    companion object {
        /**
         * Chains the setters in one call, so every field is set before the fragment is shown.
         */
        fun newInstance(title: String, description: String, isShowIconClose: Boolean, submitAgree: Boolean): DialogPolicy {
            return DialogPolicy().setTitle(title)
                .setDescription(description)
                .setSubmitAgree(submitAgree)
                .setShowIconClose(isShowIconClose)
        }
    }
}
