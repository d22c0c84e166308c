/*
 * Shows the same policy-consent layout as a plain Dialog built directly from a Context, rendering
 * the title, description and checkbox label as HTML. The init block runs initDialog to configure
 * the window and set the content view, then addEvents to fill the text and wire the listeners. The
 * constructor arguments must therefore be final at construction. Confirm succeeds only when the
 * checkbox is ticked, calling okClick before dismiss. Otherwise an error row appears, which hides
 * again once the box is checked.
 */
package com.garlano.seller.baseui.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import com.garlano.core.util.gone
import com.garlano.core.util.visible
import com.garlano.sdds_component.sddsComponent.SddsBigBtnLabel
import com.garlano.sdds_component.sddsComponent.SddsCheckboxItem
import com.garlano.sdds_component.sddsComponent.SddsImageView
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView
import com.garlano.seller.baseui.R

class DialogPolicyDecree(
        var mContext: Context,
        var mTitle: String,
        var mDescription: String,
        var submitAgree: Boolean = true,
        var termConditionId: String,
        var mCheckBoxText: String,
        var isShowIconClose: Boolean = false
) : Dialog(mContext) {
    /**
     * Typed as DialogPolicy.IOnClick, so callers pass the same listener type as the fragment
     * version. It may be set after construction because the handlers read it only when tapped.
     */
    private var mIOnClick: DialogPolicy.IOnClick? = null

    /**
     * initView must come first: the findViewById calls in addEvents only find views after
     * setContentView has run.
     */
    init {
        initView()
        addEvents()
    }

    /**
     * NewApi is suppressed because every flagged fromHtml call sits behind an SDK_INT check.
     */
    @SuppressLint("NewApi")
    private fun addEvents() {


        if (mTitle.isEmpty()) findViewById<SddsSendoTextView>(R.id.txtTitle)?.visible() else {
            findViewById<SddsSendoTextView>(R.id.txtTitle)?.visible()

            try {
                // The flags overload of Html.fromHtml exists only from API N, so older devices use
                // the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    findViewById<SddsSendoTextView>(R.id.txtTitle)?.text = Html.fromHtml(mTitle, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    findViewById<SddsSendoTextView>(R.id.txtTitle)?.text = Html.fromHtml(mTitle)
                }
            } catch (e: Exception) {
                // If parsing throws, the raw string is shown, so "<b>Terms</b>" would appear with
                // its tags.
                findViewById<SddsSendoTextView>(R.id.txtTitle).text = mTitle
            }
        }

        if (mDescription.isEmpty()) findViewById<SddsSendoTextView>(R.id.txtContent)?.visible() else {
            findViewById<SddsSendoTextView>(R.id.txtContent)?.visible()
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    findViewById<SddsSendoTextView>(R.id.txtContent)?.text = Html.fromHtml(mDescription, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    findViewById<SddsSendoTextView>(R.id.txtContent)?.text = Html.fromHtml(mDescription)
                }
            } catch (e: Exception) {
                findViewById<SddsSendoTextView>(R.id.txtContent).text = mDescription
            }
        }

        // The checkbox label is always rendered, with no empty check.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<SddsSendoTextView>(R.id.txtPolicyAgree).text = Html.fromHtml(mCheckBoxText, Html.FROM_HTML_MODE_LEGACY);
            } else {
                findViewById<SddsSendoTextView>(R.id.txtPolicyAgree).text = Html.fromHtml(mCheckBoxText)
            }
        } catch (e: Exception) {
            findViewById<SddsSendoTextView>(R.id.txtPolicyAgree).text = mCheckBoxText
        }

        // Without the close icon, the only way out through the UI is confirming with the box
        // ticked.
        if(isShowIconClose){
            findViewById<SddsImageView>(R.id.ivClose)?.setOnClickListener {
                dismiss()
                mIOnClick?.cancelClick()
            }
        } else{
            findViewById<SddsImageView>(R.id.ivClose)?.gone()
        }
        findViewById<SddsBigBtnLabel>(R.id.btnConfirm).setTextStyleDefault(1)

        findViewById<SddsBigBtnLabel>(R.id.btnConfirm)?.setOnClickListener {
            // A missing checkbox counts as unchecked, so confirm then only shows the error row.
            val checked = findViewById<SddsCheckboxItem>(R.id.cbPolicy)?.getChecked() == true
            if (checked) {
                mIOnClick?.okClick()
                dismiss()
            } else {
                findViewById<LinearLayout>(R.id.llPolicyError)?.visible()
            }
        }
        // Ticking the box hides the error row, and unticking does not bring it back. The row
        // reappears only on the next unchecked confirm.
        findViewById<SddsCheckboxItem>(R.id.cbPolicy)?.setOnCheckedChangeListener(object : SddsCheckboxItem.CheckedChangeListener {
            override fun onCheckedChanged(b: Boolean?) {
                if(b == true){
                    findViewById<LinearLayout>(R.id.llPolicyError)?.gone()
                }
                super.onCheckedChanged(b)
            }
        })
    }

    private fun initDialog() {
        // The back key is consumed even though the dialog is cancelable, and outside touches are
        // ignored. Together they keep the dialog open until a button is used.
        setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK }
        window?.setBackgroundDrawable(ColorDrawable(0))
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        // Must precede setContentView, since Android rejects window feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_policy)
        // Set after the content view so the dialog spans the full width, wraps its height and sits
        // centred.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
    }

    private fun initView() {
        initDialog()
    }

    fun setIOnClick(mIOnClick: DialogPolicy.IOnClick) {
        this.mIOnClick = mIOnClick
    }

    interface IOnClick {
        fun cancelClick()
        fun okClick()
    }
}
