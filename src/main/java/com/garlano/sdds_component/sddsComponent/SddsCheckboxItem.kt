/*
 * Row view with a checkbox and a title, where tapping anywhere on the row toggles the checkbox and
 * each checked change is forwarded to an optional listener. The title is kept in a field as well
 * as shown, so getTitle returns the last value passed to setTitle.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.garlano.sdds_component.R

class SddsCheckboxItem(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private var rootView: View? = null

    private var checkedChangeListener: CheckedChangeListener? = null

    private var title: String? = ""

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        gravity = Gravity.CENTER
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        rootView = inflater?.inflate(
            R.layout.sdds_checkbox_item,
            this@SddsCheckboxItem,
            true
        )

        // Tapping anywhere on the item toggles the checkbox
        rootView?.setOnClickListener {
            // A null state from getChecked counts as unchecked, so in that case the tap checks the
            // box.
            rootView?.findViewById<CheckBox>(R.id.checkbox)?.isChecked = getChecked() != true
        }
        // This fires for row taps, taps on the box itself and setChecked calls alike, whenever the
        // state actually changes.
        rootView?.findViewById<CheckBox>(R.id.checkbox)?.setOnCheckedChangeListener { _, isChecked ->
            checkedChangeListener?.onCheckedChanged(isChecked)
        }
    }

    fun getChecked() = rootView?.findViewById<CheckBox>(R.id.checkbox)?.isChecked

    fun setChecked(checked: Boolean?) {
        // Null is treated as false, so setChecked(null) unchecks the box.
        rootView?.findViewById<CheckBox>(R.id.checkbox)?.isChecked = checked ?: false
    }

    fun getTitle() = title

    fun setTitle(title: String?) {
        this.title = title
        rootView?.findViewById<SddsSendoTextView>(R.id.tvTitle)?.text = title
    }

    interface CheckedChangeListener {
        fun onCheckedChanged(checked: Boolean?) {}
    }

    fun setOnCheckedChangeListener(listener: CheckedChangeListener?) {
        checkedChangeListener = listener
    }
}
