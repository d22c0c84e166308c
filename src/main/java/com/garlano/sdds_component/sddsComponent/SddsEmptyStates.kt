/*
 * Provides an overlay that switches between a loading spinner and an empty-state panel with title,
 * content and icon. `showLoading` and `showEmpty` make the overlay visible and toggle which child
 * shows. `hideLoading` hides only the spinner, while `hideEmpty` hides the whole overlay.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.garlano.sdds_component.R
import kotlinx.android.synthetic.main.sdds_empty_states.view.*

class SddsEmptyStates(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private var rootView: View? = null
    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet) {
        // In the layout editor nothing is inflated, so `rootView` stays null and every method only
        // changes this view's own visibility or background.
        if (isInEditMode.not()) {
            rootView =
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.inflate(
                    R.layout.sdds_empty_states,
                    this,
                    true
                )
        }
    }

    fun showLoading(isChildClickable: Boolean = false) {
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        this.isVisible = true
        rootView?.progressBar?.isVisible = true
        rootView?.llEmpty?.isVisible = false
        // A clickable `parentLoading` consumes touches, which stops them from reaching views
        // behind the overlay while loading.
        rootView?.parentLoading?.isClickable = isChildClickable
    }

    fun showEmpty(title: String?, content: String?, icon: Int) {
        this.isVisible = true
        rootView?.progressBar?.isVisible = false
        rootView?.llEmpty?.isVisible = true
        rootView?.tvTitle?.text = title
        rootView?.tvContent?.text = content
        rootView?.ivIcon?.setImageResource(icon)
        // The resolved drawable is also kept in the public `ivIcon` property for callers to read.
        this.ivIcon = ContextCompat.getDrawable(context, icon)
    }

    fun hideLoading() {
        // The overlay itself stays visible, so any empty panel or background remains shown.
        rootView?.progressBar?.isGone = true
    }

    fun hideEmpty() {
        this.isVisible = false
        rootView?.progressBar?.isVisible = false
        rootView?.llEmpty?.isVisible = false
    }

    var ivIcon: Drawable? = null
}
