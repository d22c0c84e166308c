/*
 * Bottom navigation item view that inflates its icon, title and badge layout into itself at
 * construction and exposes setters that look up those children by id on each call. If the inflater
 * service cannot be obtained, rootView stays null, so every setter does nothing and getBadgeView
 * returns null.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.garlano.sdds_component.R

class SddsBottomItem(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    private var rootView: View? = null

    init {
        initInflater(context, attrs)
    }

    private fun initInflater(context: Context, attrs: AttributeSet) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater

        rootView = inflater?.inflate(R.layout.sdds_bottom_item, this, true)
    }

    fun setIcon(icon: Drawable?) {
        rootView?.findViewById<AppCompatImageView>(R.id.ivIcon)?.setImageDrawable(icon)
    }

    /**
     * Active and inactive states differ only in the title's text style, the error style when
     * active and the sub style otherwise; the icon is left untouched.
     */
    fun setIsActive(isActive: Boolean) {
        if (isActive) {
            rootView?.findViewById<SddsSendoTextView>(R.id.tvTitle)
                ?.setStyleTextView(R.style.caption_11_reg_error)
        } else {
            rootView?.findViewById<SddsSendoTextView>(R.id.tvTitle)
                ?.setStyleTextView(R.style.caption_11_reg_sub)
        }
    }

    fun setTitle(title: String?) {
        rootView?.findViewById<SddsSendoTextView>(R.id.tvTitle)?.text = title
    }

    fun setBadge(badge: String?) {
        rootView?.findViewById<SddsBadgeNumberNormal>(R.id.tvBadge)?.text = badge
    }

    fun getBadgeView(): SddsBadgeNumberNormal? {
        return rootView?.findViewById<SddsBadgeNumberNormal>(R.id.tvBadge)
    }
}
