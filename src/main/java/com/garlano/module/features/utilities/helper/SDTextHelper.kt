/*
 * Joins strings with a separator and builds an HTML-colored Spanned label.
 */
package com.garlano.module.features.utilities.helper

import android.text.Html
import android.text.Spanned

open class SDTextHelper private constructor() {
    companion object {
        fun appendWithSeparator(
            current: String,
            separator: String,
            text: String
        ): String {
            // The separator goes only between pieces: ("a", ", ", "b") gives "a, b", while ("", ",
            // ", "b") gives "b".
            if (current.isNullOrEmpty()) return current + text
            return current + separator + text
        }

        fun makeRequiredSpanned(
            hexString: String,
            prefix: String,
            separator: String
        ): Spanned {
            // Accepts a hex value with or without '#', so "FF0000" becomes "#FF0000".
            val color = if (!hexString.contains("#")) "#$hexString" else hexString
            return Html.fromHtml(
                prefix + "<font color= '" + color + "'> " +
                    separator + "</font>"
            )
        }
    }
}
