/*
 * Builds a simpler text field from sdds_text_field_variant whose right icon toggles password
 * masking while the style is 2, and which hides that icon in style 1. The class is itself the
 * icon's click listener. setStyle(2) masks the text and shows the icon. Before any setStyle call,
 * the default style of 2 already lets taps toggle, and the first tap applies
 * HideReturnsTransformationMethod.
 */
package com.garlano.sdds_component.sddsComponent

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.garlano.sdds_component.R

/**
 * 1) Style 1: icon bên phải là ẨN
 * 2) Style 2: Default, truyền password thì có icon show pass ở bên phải
 * **/

open class SddsTextfieldVariant(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) , View.OnClickListener {

    private var rootView: View? = null
    /**
     * True after a tap reveals the text; false after a tap or setStyle(2) masks it.
     */
    private var isPasswordHidden: Boolean = false
    private var style : Int? = 2

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet) {
        if (rootView == null) {
            val inflater = LayoutInflater.from(context)
            rootView = inflater.inflate(R.layout.sdds_text_field_variant, this, true)

            rootView?.findViewById<SddsImageView>(R.id.imgRight)?.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.imgRight) {
            // With style 1, or any value other than 2, taps do nothing.
            if (style == 2) {
                if (isPasswordHidden) {
                    rootView?.findViewById<SddsAutoCompleteTextView>(R.id.edtInputVariant)?.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    rootView?.findViewById<SddsImageView>(R.id.imgRight)?.setImageDrawable(resources.getDrawable(R.drawable.icon_eye_hide_password))
                    isPasswordHidden = false
                } else {
                    // HideReturnsTransformationMethod shows the typed characters unmasked.
                    rootView?.findViewById<SddsAutoCompleteTextView>(R.id.edtInputVariant)?.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    rootView?.findViewById<SddsImageView>(R.id.imgRight)?.setImageDrawable(resources.getDrawable(R.drawable.icon_eye_show_password))
                    isPasswordHidden = true
                }
                // Keeps the cursor at the end of the text after the switch.
                rootView?.findViewById<SddsAutoCompleteTextView>(R.id.edtInputVariant)
                    ?.setSelection(rootView?.findViewById<SddsAutoCompleteTextView>(R.id.edtInputVariant)?.text?.length ?: 0)
            }
        }
    }

    fun setRightDrawable(drawable: Drawable){
        // Sets the icon's background, which is a separate property from the image drawable that
        // taps replace.
        rootView?.findViewById<SddsImageView>(R.id.imgRight)?.setBackground(drawable)
    }

    protected fun setTextStyleDefault(value: Int) {
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setStyle(value: Int) {
        style = value
        // Hides the icon but leaves any masking in place.
        if (value == 1) {
            rootView?.findViewById<SddsImageView>(R.id.imgRight)?.visibility = GONE
        }
        if (value == 2) {
            rootView?.findViewById<SddsAutoCompleteTextView>(R.id.edtInputVariant)?.transformationMethod =
                PasswordTransformationMethod.getInstance()
            rootView?.findViewById<SddsImageView>(R.id.imgRight)?.visibility = VISIBLE
            // Reset so that the next tap reveals the text.
            isPasswordHidden = false
        }
    }
}
