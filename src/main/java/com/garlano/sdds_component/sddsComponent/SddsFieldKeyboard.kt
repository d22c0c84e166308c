/*
 * Provides a bordered text input whose border colour follows its content. A `TextWatcher` on the
 * inner `EditText` forwards every change to an optional `TextChangeListener`, then sets style 1
 * (`grey_300` border) for non-empty text or style 2 (`grey_100`) for empty text. Style 3
 * (`grey_25`) is applied only when a caller invokes `setStyle` directly. The border colour is
 * changed by mutating the stroke of the `GradientDrawable` used as the `llRoot` background. A
 * later edit overrides any style a caller has set.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.R
import kotlinx.android.synthetic.main.sdds_field_key_board.view.*

class SddsFieldKeyboard(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private var rootView: View? = null

    // This is a listener property, not the `EditText` method of the same name. When it is null,
    // changes are not forwarded.
    var addTextChangedListener: TextChangeListener? = null

    interface TextChangeListener {
        fun onTextChanged2(text: CharSequence?)
    }

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet) {

        rootView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)
            ?.inflate(R.layout.sdds_field_key_board, this, true)

        rootView?.edText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // The listener hears the change before the border is updated, including changes
                // made through `setText`.
                addTextChangedListener?.onTextChanged2(text)
                when {
                    // Null text fails this check and falls to style 1, the same as non-empty text.
                    text?.isEmpty() == true -> {
                        setStyle(2)
                    }
                    else -> {
                        setStyle(1)
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
    }

    fun setHint(title: String?) {
        rootView?.edText?.hint = title
    }

    fun setText(title: String?) {
        // Setting text fires the watcher, so the border and the listener update as if the user had
        // typed.
        rootView?.edText?.setText(title)
    }

    fun setFocusEdittext(focus: Boolean?) {
        // Both null and false clear focus.
        when (focus) {
            true -> rootView?.edText?.requestFocus()
            else -> rootView?.edText?.clearFocus()
        }
    }

    // Each style sets a 1dp stroke. A background that is not a `GradientDrawable`, or a value
    // other than 1 to 3, leaves the border as it was.
    fun setStyle(integer: Int?) {
        when (integer) {
            1 -> {
                val gradientDrawable = rootView?.llRoot?.background as? GradientDrawable
                gradientDrawable?.setStroke(DisplayUtils.dpToPxForContext(1f, context), ContextCompat.getColor(context, R.color.color_grey_300))
            }
            2 -> {
                val gradientDrawable = rootView?.llRoot?.background as? GradientDrawable
                gradientDrawable?.setStroke(DisplayUtils.dpToPxForContext(1f, context), ContextCompat.getColor(context, R.color.color_grey_100))
            }
            3 -> {
                val gradientDrawable = rootView?.llRoot?.background as? GradientDrawable
                gradientDrawable?.setStroke(DisplayUtils.dpToPxForContext(1f, context), ContextCompat.getColor(context, R.color.color_grey_25))
            }
        }
    }
}
