/*
 * Number and HTML formatters. The numeric helpers group digits with DecimalFormat and turn each
 * comma into a dot. toSpannedHtml parses HTML, with HtmlListTagHandler receiving the tags that
 * Html does not handle itself.
 */
package com.garlano.core.util2

import android.os.Build
import android.text.Html
import android.text.Spanned
import java.text.DecimalFormat

object TextFormatter {
    @JvmStatic
    fun formatInteger(integer: Int?): String? {
        // Example: 1234567 becomes "1,234,567", then "1.234.567"; null formats as 0. Only commas
        // are replaced, so dots result when the default locale groups with commas.
        val df = DecimalFormat("###,###,###").format(integer?.toLong() ?: 0)
        return Regex(",").replace(df ?: "", ".") ?: ""
    }

    @JvmStatic
    fun formatFloat(float: Float?): String? {
        if (float == null) {
            return "0"
        }

        // No fraction digits are kept and DecimalFormat rounds half-even, so 2.5 gives "2" and
        // 1234.6 gives "1.235".
        val df = DecimalFormat("###,###,###").format(float.toDouble())
        return Regex(",").replace(df ?: "", ".") ?: ""
    }

    @JvmStatic
    fun formatNumberString(number: String?): String {
        // isNumeric rejects decimal points, so "12.5" yields an empty string.
        return if (StringUtils2.isEmpty(number) || !StringUtils2.isNumeric(number)) {
            ""
        } else Regex(",").replace(DecimalFormat("###,###,###").format(number!!.toDouble()) ?: "", ".") ?: ""
    }

    @JvmStatic
    fun formatDoubleString(number: String?): String? {
        return if (StringUtils2.isEmpty(number) || !StringUtils2.isNumeric(number)) {
            ""
        } else Regex(",").replace((DecimalFormat("###,###,###").format(number!!.toDouble()) ?: ""), ".") ?: ""

    }

    /**
     * Parse text as Html
     *
     */
    @JvmStatic
    fun toSpannedHtml(text: String?): Spanned {
        return if (!text.isNullOrEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY, null,
                    HtmlListTagHandler()
                )
            } else {
                Html.fromHtml(text, null,
                    HtmlListTagHandler()
                )
            }
        } else Html.fromHtml("")
    }
}
