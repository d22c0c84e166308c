/*
 * Builds a labelled text field from sdds_text_field and drives its SddsAutoCompleteTextView,
 * right-hand SddsImageView, error text and container background through an integer style from 1 to
 * 6. Each accessor looks up its child view by id on every call instead of keeping a reference. At
 * construction, a TextWatcher forwards edits to the OnTextChangedListener but skips any change
 * that leaves the text as it was. The right icon also works as a show/hide password toggle, but
 * only while the style is 4 or 5. Each tap swaps the style between those two values, so getStyle
 * reflects taps as well as setStyle calls.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatAutoCompleteTextView

import com.garlano.sdds_component.R

/**
 * 1) Style 1: Error (có thể truyền message báo lỗi, và có 1 icon lỗi để ở bên phải)
 * 2) Style 2: Default, icon bên phải là ẨN. (Truyền text vào EditTextVariant)
 * 3) Style 3: icon bên phải là ẨN.
 * 4) Style 4: Success Password, icon bên phải là mắt mở . (Truyền text vào EditTextVariant)
 * 5) Style 5: Success Password, icon bên phải là mắt đóng . (Truyền text vào EditTextVariant)
 * 6) Style 6: Default but Not background, icon bên phải là ẨN. (Truyền text vào EditTextVariant)
 * **/

open class SddsTextfield(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
  private var listener: OnTextChangedListener? = null
  /**
   * Set to true when a tap unmasks the text, and to false when a tap or setStyle(5) masks it; the
   * click handler reads it to choose which way to toggle.
   */
  private var isPasswordHidden: Boolean = false
  /**
   * Starts at 2, the default look, and keeps that value until setStyle or an eye tap changes it.
   */
  private var style : Int? = 2

  private var rootView: View? = null

  init {
    initView(context, attrs)
  }

  private fun initView(context: Context, attrs: AttributeSet) {
    if (rootView == null) {
      val inflater = LayoutInflater.from(context)
      // With attachToRoot true, inflate returns this layout itself, so rootView is this view and
      // every later lookup searches its inflated children.
      rootView = inflater.inflate(R.layout.sdds_text_field, this, true)
      rootView?.findViewById<SddsAutoCompleteTextView>(R.id.edtInputVariant)?.let {
        it.addTextChangedListener(object : TextWatcher {
          // Starts empty, so a change that leaves the field empty before any other text was
          // entered is never forwarded.
          private var lastText: String = ""
          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
          }

          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any exception thrown in this block, including one from the listener, is caught and
            // dropped here.
            try {
              // Notify the listener only when the text really differs from the last one
              if (lastText?.equals(s?.toString()) != true) {
                // Recorded before the listener runs, so if the listener sets the same text again
                // from inside the callback, that nested call is filtered out. Example: calling
                // setText("abc") twice forwards only the first call.
                lastText = s?.toString() ?: ""
                listener?.onTextChanged(
                  text = s,
                  start = start,
                  before = before,
                  count = count
                )
              }
            } catch (e: Exception) {
            }
          }

          override fun afterTextChanged(s: Editable?) {
          }
        })
      }

      // Taps are ignored unless the style is 4 or 5, so tapping the error icon of style 1 does
      // nothing.
      rootView?.findViewById<SddsImageView>(R.id.imgRight)
        ?.setOnClickListener { v ->
          if (style == 4 || style == 5) {
            // True here means the text is currently shown, so this branch masks it again and moves
            // to style 5.
            if (isPasswordHidden) {
              rootView?.findViewById<SddsAutoCompleteTextView>(R.id.edtInputVariant)
                ?.transformationMethod =
                PasswordTransformationMethod.getInstance()
              rootView?.findViewById<SddsImageView>(R.id.imgRight)
                ?.setBackground(resources.getDrawable(R.drawable.icon_eye_hide_password))
              isPasswordHidden = false
              style = 5
            } else {
              // A null transformation method shows the raw characters, and the style becomes 4 to
              // match the open-eye icon.
              rootView?.findViewById<SddsAutoCompleteTextView>(R.id.edtInputVariant)
                ?.transformationMethod = null
              rootView?.findViewById<SddsImageView>(R.id.imgRight)
                ?.setBackground(resources.getDrawable(R.drawable.icon_eye_show_password))
              isPasswordHidden = true
              style = 4
            }
            // Puts the cursor after the last character, or at 0 when the text is null.
            rootView?.findViewById<SddsAutoCompleteTextView>(R.id.edtInputVariant)
              ?.setSelection(rootView?.findViewById<SddsAutoCompleteTextView>(R.id.edtInputVariant)?.text?.length ?: 0)
          }
        }
    }
  }


  fun getText() : String{
    // Returns an empty string rather than null when the field or its text is absent.
    return  rootView?.findViewById<SddsAutoCompleteTextView>(R.id.edtInputVariant)?.text?.toString() ?: ""
  }

  fun getEdittext(): AppCompatAutoCompleteTextView? {
    return  rootView?.findViewById<SddsAutoCompleteTextView>(R.id.edtInputVariant)
  }

  fun setHint(hint: String?) {
    rootView?.findViewById<SddsAutoCompleteTextView>(R.id.edtInputVariant)?.hint = hint ?: ""
  }

  fun setInputType(inputType: Int){
    rootView?.findViewById<SddsAutoCompleteTextView>(R.id.edtInputVariant)?.inputType = inputType
  }

  fun setText(text: String?) {
    rootView?.findViewById<SddsAutoCompleteTextView>(R.id.edtInputVariant)?.setText(text)
  }

  /**
   * Only sets the message text; setStyle decides visibility, and only style 1 shows it.
   */
  fun setErrorMessage(err: String?){
    rootView?.findViewById<SddsSendoTextView>(R.id.stvErrorMessage)?.setText(err)
  }

  fun setTitle(label: String?) {
     rootView?.findViewById<SddsSendoTextView>(R.id.stvTitle)?.setText(label?: "")
  }

  fun setMaxLength(length : Int?) {
    // Replaces every existing input filter with a single length filter; a null length falls back
    // to 200 characters.
    val filterArray: Array<InputFilter?> = arrayOfNulls<InputFilter>(1)
    filterArray[0] = InputFilter.LengthFilter(length ?: 200)
    rootView?.findViewById<SddsAutoCompleteTextView>(R.id.edtInputVariant)?.filters = filterArray
  }

  fun getStyle() : Int {
    // Can differ from the last setStyle argument. Example: after setStyle(5), one tap on the eye
    // makes this return 4.
    return style ?: 5
  }

  fun setListener(listener: OnTextChangedListener?) {
    this.listener = listener
  }

  /**
   * Values outside 1 to 6 only store the style and change no view. Style 5 clears isPasswordHidden;
   * other values leave it as it is, so the next eye tap acts on its current value.
   */
  fun setStyle(value: Int) {
    style = value
    // Error look: the error icon and message are shown on the error background, and the
    // transformation method is left as it was.
    if (value == 1) {
      rootView?.findViewById<SddsImageView>(R.id.imgRight)?.visibility = VISIBLE
      rootView?.findViewById<SddsImageView>(R.id.imgRight)
        ?.setBackground(resources.getDrawable(R.drawable.ic_error))
      rootView?.findViewById<SddsSendoTextView>(R.id.stvErrorMessage)?.visibility = VISIBLE
      rootView?.findViewById<LinearLayout>(R.id.llEditText)
      ?.setBackground(resources.getDrawable(R.drawable.bg_et_corner_error))
    }
    // Styles 2 and 3 give the same result: no icon, no message, default background.
    if (value == 2) {
      rootView?.findViewById<SddsImageView>(R.id.imgRight)?.visibility = GONE
      rootView?.findViewById<SddsSendoTextView>(R.id.stvErrorMessage)?.visibility = GONE
      rootView?.findViewById<LinearLayout>(R.id.llEditText)
          ?.setBackground(resources.getDrawable(R.drawable.sdds_bg_edt_variant))
    }
    if (value == 3) {
      rootView?.findViewById<SddsImageView>(R.id.imgRight)?.visibility = GONE
      rootView?.findViewById<SddsSendoTextView>(R.id.stvErrorMessage)?.visibility = GONE
      rootView?.findViewById<LinearLayout>(R.id.llEditText)
          ?.setBackground(resources.getDrawable(R.drawable.sdds_bg_edt_variant))
    }
    // Shows the open-eye icon but does not touch the transformation method, so the current masking
    // state stays until the icon is tapped.
    if (value == 4) {
      rootView?.findViewById<SddsSendoTextView>(R.id.stvErrorMessage)?.visibility = GONE
      rootView?.findViewById<SddsImageView>(R.id.imgRight)
        ?.setBackground(resources.getDrawable(R.drawable.icon_eye_show_password))
      rootView?.findViewById<LinearLayout>(R.id.llEditText)
        ?.setBackground(resources.getDrawable(R.drawable.sdds_bg_edt_variant))
      rootView?.findViewById<SddsImageView>(R.id.imgRight)?.visibility = VISIBLE
    }

    // Masks the text and shows the closed-eye icon; with the flag false, the first tap takes the
    // unmasking branch.
    if (value == 5) {
      isPasswordHidden = false
      rootView?.findViewById<SddsAutoCompleteTextView>(R.id.edtInputVariant)?.transformationMethod =
        PasswordTransformationMethod.getInstance()
      rootView?.findViewById<SddsSendoTextView>(R.id.stvErrorMessage)?.visibility = GONE
      rootView?.findViewById<SddsImageView>(R.id.imgRight)
        ?.setBackground(resources.getDrawable(R.drawable.icon_eye_hide_password))
      rootView?.findViewById<LinearLayout>(R.id.llEditText)
        ?.setBackground(resources.getDrawable(R.drawable.sdds_bg_edt_variant))
      rootView?.findViewById<SddsImageView>(R.id.imgRight)?.visibility = VISIBLE
    }

    // Same as style 2, except the container uses the sdds_bg_edt_variant_not_background drawable.
    if (value == 6) {
      rootView?.findViewById<SddsImageView>(R.id.imgRight)?.visibility = GONE
      rootView?.findViewById<SddsSendoTextView>(R.id.stvErrorMessage)?.visibility = GONE
      rootView?.findViewById<LinearLayout>(R.id.llEditText)
          ?.setBackground(resources.getDrawable(R.drawable.sdds_bg_edt_variant_not_background))
    }
  }

  /**
   * Receives the same text and ranges as TextWatcher.onTextChanged, but only for calls in which
   * the text actually changed.
   */
  interface OnTextChangedListener {
    fun onTextChanged(
      text: CharSequence?,
      start: Int,
      before: Int,
      count: Int,
    )
  }
}
