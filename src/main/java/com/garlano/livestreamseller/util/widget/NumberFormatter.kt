/*
 * Formats an integer zero-padded to at least two digits, so 7 becomes "07".
 */
package com.garlano.livestreamseller.util.widget

fun formatTwoDigits(number: Int): String {
    return String.format("%02d", number)
}
