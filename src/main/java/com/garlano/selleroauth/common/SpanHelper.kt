/*
 * Styles one substring of a message inside a SpannableStringBuilder in one of three ways: a
 * clickable span, a coloured bold highlight, or a coloured link look. Each helper finds the first
 * case-sensitive match of text in message and applies those offsets to builder. Builder must
 * therefore hold message's characters at the same positions. Each helper returns the same builder,
 * so calls can be chained.
 */
package com.garlano.selleroauth.common

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

class SpanHelper {

    companion object {

        /**
         * Passes span clicks to the listener. It keeps ClickableSpan's default drawing, so the
         * text is underlined in the link colour.
         */
        private class ClickListenerSpan(private val listener: View.OnClickListener) : ClickableSpan() {

            override fun onClick(widget: View) {
                listener.onClick(widget)
            }
        }

        fun addClickSpan(
            builder: SpannableStringBuilder,
            clickListener: View.OnClickListener,
            message: String,
            text: String,
        ): SpannableStringBuilder {
            // The span starts at the first exact match and ends at start plus text length: "Agree
            // to Terms" with "Terms" gives 9 to 14. If text is absent, start is -1, which setSpan
            // rejects.
            builder.setSpan(
                ClickListenerSpan(clickListener),
                message.indexOf(
                    text,
                    0,
                    false,
                ),
                message.indexOf(
                    text,
                    0,
                    false,
                )
                        + text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE,
            )
            return builder
        }

        fun addHighlightSpan(
            builder: SpannableStringBuilder,
            color: Int,
            message: String,
            text: String,
        ): SpannableStringBuilder {
            // The colour, no-underline and bold spans share one range. INCLUSIVE_INCLUSIVE lets
            // text inserted at either edge take on the styling.
            builder.setSpan(
                ForegroundColorSpan(color),
                message.indexOf(text, 0, false),
                message.indexOf(text, 0, false) + text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE,
            )
            builder.setSpan(
                NoUnderlineSpan(),
                message.indexOf(text, 0, false),
                message.indexOf(text, 0, false) + text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE,
            )
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                message.indexOf(text, 0, false),
                message.indexOf(text, 0, false) + text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE,
            )
            return builder
        }

        fun addLinkSpan(
            builder: SpannableStringBuilder,
            color: Int,
            message: String,
            text: String,
        ): SpannableStringBuilder {
            // Same as addHighlightSpan but without the bold span.
            builder.setSpan(
                ForegroundColorSpan(color),
                message.indexOf(text, 0, false),
                message.indexOf(text, 0, false) + text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE,
            )
            builder.setSpan(
                NoUnderlineSpan(),
                message.indexOf(text, 0, false),
                message.indexOf(text, 0, false) + text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE,
            )
            return builder
        }
    }

    class NoUnderlineSpan : ClickableSpan() {
        /**
         * Skips the superclass call, so neither the underline nor the link colour is applied and a
         * ForegroundColorSpan colour shows through.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }

        override fun onClick(view: View) {
            // Do nothing
        }
    }
}
