/*
 * Styles the first occurrence of a text inside a message by adding spans to a caller-supplied
 * builder, which must hold the same characters as message. Each method finds the range with
 * message.indexOf(text) and returns the same builder, so calls can be chained. If text does not
 * occur in message, indexOf gives -1 and setSpan rejects the range.
 */
package com.garlano.module.features.utilities.helper

import android.graphics.Typeface.BOLD
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

/**
 * Adds color, style and click spans to the part of a message that matches a text
 */

class SDSpannableHelper {
    companion object {
        fun addColor(
            builder: SpannableStringBuilder,
            color: Int,
            message: String,
            text: String
        ): SpannableStringBuilder {
            builder.apply {
                // Example: message "Read the terms" with text "terms" gives start 9 and end 14,
                // and the same range is used for all three spans.
                setSpan(
                    ForegroundColorSpan(color),
                    message.indexOf(text),
                    message.indexOf(text) + text.count(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                // Placed with the color span so the range behaves as a clickable span that is
                // drawn without the default underline.
                setSpan(
                    RemoverUnderLineClickableSpan(),
                    message.indexOf(text),
                    message.indexOf(text) + text.count(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                setSpan(
                    StyleSpan(BOLD),                     // Span to make text bold
                    message.indexOf(text),
                    message.indexOf(text) + text.count(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            return builder
        }

        fun addColorNoBold(
            builder: SpannableStringBuilder,
            color: Int,
            message: String,
            text: String
        ): SpannableStringBuilder {
            builder.apply {
                setSpan(
                    ForegroundColorSpan(color),
                    message.indexOf(text),
                    message.indexOf(text) + text.count(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                setSpan(
                    RemoverUnderLineClickableSpan(),
                    message.indexOf(text),
                    message.indexOf(text) + text.count(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            return builder
        }

        fun addClickListener(
            builder: SpannableStringBuilder,
            clickListener: View.OnClickListener,
            message: String,
            text: String
        ): SpannableStringBuilder {
            builder.apply {
                // Forwards taps on the matched range to the given listener, passing along the
                // tapped widget.
                setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            clickListener.onClick(widget)
                        }
                    },
                    message.indexOf(text),
                    message.indexOf(text) + text.count(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            return builder
        }
    }

    /**
     * Click span whose updateDrawState does not call the superclass, so neither the underline nor
     * the link color is applied and an earlier ForegroundColorSpan color still shows; its click
     * does nothing.
     */
    class RemoverUnderLineClickableSpan : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {

        }
    }
}
