/*
 * Builds and shows a custom-layout message dialog, holding at most one per helper. Each show call
 * dismisses a visible previous dialog, builds a new one, fills in the title, content and button
 * labels, and chooses between a single close button and a negative/positive pair. The pair only
 * forwards clicks to the listener; the close button and dismiss() are what close the dialog. It is
 * shown only when the context is an AppCompatActivity with window focus.
 */
package com.garlano.livestreamseller.util

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.garlano.livestreamseller.R

class MaterialDialogHelper(androidContext: Context) {
    private val context: Context = androidContext
    private var dialog: MaterialDialog? = null
    
    fun show(
        content: String?,
        title: String? = "",
        isTwo: Boolean? = false,
        dialogListener: DialogListener? = null,
        lang2: String? = "",
        lang3: String? = ""
    ) {
        
        // Applied before the null check, so a call with null content still sets the theme on the
        // context.
        context.setTheme(R.style.SModuleThemeLiveStreamSeller)
        
        // Null content shows nothing and leaves any current dialog as it is; an empty string still
        // builds the dialog, with the content text hidden.
        if (content == null)
            return
        
        if (dialog != null && dialog!!.isShowing)
            dialog?.dismiss()
        
        dialog = MaterialDialog.Builder(context)
        .customView(R.layout.custom_dialog, false)
        .build()
        
        val viewGroup = dialog?.customView
        val txtTitle = viewGroup?.findViewById<TextView>(R.id.txtTitle)
        val txtContent = viewGroup?.findViewById<TextView>(R.id.txtContent)
        val btnNegative = viewGroup?.findViewById<Button>(R.id.btnNegative)
        val btnPositive = viewGroup?.findViewById<Button>(R.id.btnPositive)
        val btnClose = viewGroup?.findViewById<Button>(R.id.btnClose)
        
        // An empty label keeps the layout's default text; null is not equal to "" and so passes
        // this check and is assigned as the label.
        if (lang3 != ""){
            btnPositive?.text = lang3
        }
        if (lang2 != ""){
            btnNegative?.text = lang2
        }
        
        // The same applies to the title: an empty string hides it, but null leaves it visible with
        // no text.
        if (title == ""){
            txtTitle?.visibility = View.GONE
        }else{
            txtTitle?.visibility = View.VISIBLE
            txtTitle?.text = title
        }
        if (content == ""){
            txtContent?.visibility = View.GONE
        }else{
            txtContent?.visibility = View.VISIBLE
            txtContent?.text = content
        }
        // Null or false gives the single close button; true gives the negative/positive pair.
        if (isTwo == true){
            btnClose?.visibility = View.GONE
            btnNegative?.visibility = View.VISIBLE
            btnPositive?.visibility = View.VISIBLE
        }else{
            btnClose?.visibility = View.VISIBLE
            btnNegative?.visibility = View.GONE
            btnPositive?.visibility = View.GONE
        }
        
        // A transparent window background lets the custom layout's own shape show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        btnClose?.setOnClickListener { onCloseClicked(it) }
        btnNegative?.setOnClickListener { onNegativeClicked(dialogListener, it) }
        btnPositive?.setOnClickListener { onPositiveClicked(dialogListener, it) }
        // If the context is not an AppCompatActivity or lacks focus, the dialog is built but not
        // shown, and it stays held in dialog.
        if ((context as? AppCompatActivity)?.hasWindowFocus() == true)dialog?.show()
    }
    
    private fun onCloseClicked(view: View){
        dialog?.dismiss()
    }
    
    /**
     * Neither this handler nor the positive one dismisses the dialog; the listener must call
     * dismiss() to close it.
     */
    private fun onNegativeClicked(dialogListener: DialogListener?, view: View){
        dialogListener?.onNegativeClick()
    }
    
    private fun onPositiveClicked(dialogListener: DialogListener?, view: View){
        dialogListener?.onPositiveClick()
    }
    
    fun dismiss() {
        dialog?.let{
            it.dismiss()
        }
    }
    
}
