/*
 * Parses a numeric string to milliseconds with DateUtils2 and formats it as day/month/year and
 * hour:minute text in the default locale. Null, empty or non-numeric input yields an empty string.
 */
package com.garlano.sellerwallet.util2

import com.garlano.core.util2.DateUtils2
import com.garlano.core.util2.StringUtils2
import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatter2 {

    @JvmStatic
    fun formatDate(source: String?): String {
        return when {
            source == null || source.isEmpty() -> ""
            !StringUtils2.isNumeric(source) -> ""
            else -> {
                val df3 = SimpleDateFormat("dd/MM/yyyy - HH:mm", Locale.getDefault())
                df3.format(DateUtils2.parseMillis(source))
            }
        }
    }

}
