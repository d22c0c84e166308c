package com.garlano.sellerwallet.util2

import com.garlano.seller.core.helper.NumberFormatter

/**
 * Money text of the wallet screens: amounts grouped by thousands with dots ("1.234.567"), and the
 * digits of what the seller typed.
 */
object MoneyFormatter {

    /** Null or text without digits gives null; other text is grouped by its digits' value. */
    @JvmStatic
    fun formatThousands(number: String?): String? {
        val digits = cleanNumber(number)
        return if (digits.isEmpty()) null else NumberFormatter.formatLongWithDots(digits.toLong())
    }

    @JvmStatic
    fun formatMoney(number: String?): String? = formatThousands(number)

    /** Only the digits, so "1.000 đ" gives "1000". */
    @JvmStatic
    fun cleanNumber(text: String?): String = text.orEmpty().filter { it.isDigit() }
}
