/*
 * Builds a row from an inflated layout that holds a radio button and a title, and reports taps
 * through one ItemClickListener. A tap on the row is posted to the current thread's message queue,
 * then clicks the button and calls the listener. A tap on the button itself calls the listener
 * when the finger lifts and lets the button toggle on its own. setChecked also tints the row while
 * it is checked.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import com.garlano.sdds_component.R

class SddsRadioItem : LinearLayout {
    private var listener: ItemClickListener? = null
    private var itemView: View? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet) {
        gravity = Gravity.CENTER
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        // With this as the parent and attachToRoot true, the layout's views are added to this row
        // and inflate returns the row itself, so itemView and this are the same object.
        itemView = inflater?.inflate(R.layout.sdds_radio_button_item, this, true)

        itemView?.setOnClickListener { v ->
            onItemClicked(this, v)
        }

        val radioButton = itemView?.findViewById<RadioButton>(R.id.radioButton)
        // Returning false lets the button handle the touch itself and toggle. onClick fires only
        // when the finger is lifted, so one tap calls it once.
        radioButton?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    listener?.onClick()
                }
                return false
            }
        })
    }

    /**
     * Handler() binds to the calling thread's looper, so the click runs on a later pass of that
     * queue rather than inside the current click dispatch.
     */
    private fun onItemClicked(item: SddsRadioItem, v: View) {
        val handler = Handler()
        handler.post {
            notifyItemClicked(item)
        }
    }

    private fun notifyItemClicked(item: SddsRadioItem) {
        // performClick does not go through the touch listener, so the listener is called once
        // here, not twice.
        item.itemView?.findViewById<RadioButton>(R.id.radioButton)?.performClick()
        item.listener?.onClick()
    }

    fun setTitle(value: String?) {
        itemView?.findViewById<SddsSendoTextView>(R.id.tvTitle)?.text = value
    }

    fun getTitle(): String? {
        val tvTitle = itemView?.findViewById<SddsSendoTextView>(R.id.tvTitle)
        return tvTitle?.text?.toString()
    }

    fun setChecked(isChecked: Boolean?) {
        itemView?.findViewById<RadioButton>(R.id.radioButton)?.isChecked = isChecked ?: false
        // A null value counts as unchecked. Checked rows get the grey 50 background; other rows
        // get a colour of 0, which is fully transparent.
        itemView?.setBackgroundColor(if (isChecked == true) context?.let { ContextCompat.getColor(it, R.color.color_grey_50) } ?: 0 else 0)
    }

    interface ItemClickListener {
        fun onClick() {}
    }

    fun setEnable(isEnable: Boolean) {
        itemView?.findViewById<RadioButton>(R.id.radioButton)?.isEnabled = isEnable
    }

    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }

    /**
     * Enables and checks with the same value, so false or null both unchecks and disables the
     * button.
     */
    fun setSelect(isSelect: Boolean?) {
        itemView?.findViewById<RadioButton>(R.id.radioButton)?.setEnabled(isSelect?:false)
        itemView?.findViewById<RadioButton>(R.id.radioButton)?.setChecked(isSelect?:false)
    }
}
