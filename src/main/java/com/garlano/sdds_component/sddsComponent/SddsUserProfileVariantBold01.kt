/*
 * Builds a profile row from sdds_user_profile_variant_bold_01 with a title and a description text.
 * Each setter leaves its view unchanged when StringUtils2.isEmpty reports the input empty, and
 * long titles are shortened to 20 characters plus an ellipsis.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.garlano.core.util2.StringUtils2
import com.garlano.sdds_component.R

class SddsUserProfileVariantBold01(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private var rootView: View? = null

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet) {
        // If the service is not a LayoutInflater, rootView stays null and both setters silently do
        // nothing.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        rootView = inflater?.inflate(R.layout.sdds_user_profile_variant_bold_01, this, true)
    }

    /**
     * Example: a 25-character title is shown as its first 20 characters followed by "...", 23
     * characters in all.
     */
    fun setTitle(txt: String?) {
        // Titles longer than 20 characters are cut and end with "..."
        val text = if ((txt?.length ?: 0) > 20 ) {
            "${txt?.substring(0, 20)}..." ?: ""
        } else {
            txt ?: ""
        }
        // The check uses the untruncated txt, and a null or empty title leaves the previous text
        // in place.
        if (!StringUtils2.isEmpty(txt)) {
            rootView?.findViewById<SddsSendoTextView>(R.id.tvTitle)?.text = text
        }
    }

    fun setDesc(txt: String?) {
        if (!StringUtils2.isEmpty(txt)) {
            rootView?.findViewById<SddsSendoTextView>(R.id.tvDesc)?.text = txt
        }
    }
}
