/*
 * Row with an image and a title, inflated from sdds_list_regular_row_03 in the constructor. Each
 * setter finds its child view on every call and does nothing if the view is missing. The companion
 * exposes an image binding adapter that forwards to setImage, so layouts can bind a Drawable
 * directly.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import com.garlano.core.util2.TextFormatter
import com.garlano.sdds_component.R

class SddsListRegularRow03 : LinearLayout {
    private var rootView: View? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout(context, attrs)
    }

    private fun inflateLayout(context: Context, attrs: AttributeSet?) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context)
                .inflate(R.layout.sdds_list_regular_row_03, this, true)
        }
    }

    fun setImage(image: Drawable?) {
        rootView?.findViewById<ImageView>(R.id.ivImage)?.let {
            it.setImageDrawable(image)
        }
    }

    fun setTitle(text: CharSequence?) {
        // Any '<' in the title sends it through TextFormatter.toSpannedHtml as HTML; null or text
        // without '<' is set unchanged.
        if (text?.contains("<") == true) {
            rootView?.findViewById<SddsSendoTextView>(R.id.tvTitle)?.let {
                it.text = TextFormatter.toSpannedHtml(text.toString())
            }
        } else {
            rootView?.findViewById<SddsSendoTextView>(R.id.tvTitle)?.let {
                it.text = text
            }
        }
    }

    companion object ListRegularRow03Companion {

        /**
         * JvmStatic gives data binding a static method to call for the image attribute.
         */
        @JvmStatic
        @BindingAdapter("image")
        fun bindImage(row: SddsListRegularRow03, image: Drawable?) {
            setViewImage(row, image)
        }

        fun setViewImage(view: SddsListRegularRow03, image: Drawable?) {
            view.setImage(image)
        }
    }
}
