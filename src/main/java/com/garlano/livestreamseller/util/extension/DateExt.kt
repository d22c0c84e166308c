/*
 * Formats epoch milliseconds and Date values with fixed day/month/year and 24-hour patterns in the
 * device locale, building a new formatter on each call.
 */
package com.garlano.livestreamseller.util.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale


fun formatDateTimeMillis(millis: Long): String {
    // Any exception is returned as its text instead of a date, so callers always get a string.
    return try {
        val format = SimpleDateFormat("HH:mm - dd/MM/yyyy", Locale.getDefault())
        format.format(Date(millis))
    } catch (e: Exception) {
        e.toString()
    }
}

fun Date.formatDateTime(): String {
    return SimpleDateFormat("HH:mm - dd/MM/yyyy", Locale.getDefault()).format(this)
}

fun Date.formatDate(): String {
    return SimpleDateFormat(
            "dd/MM/yyyy",
            Locale.getDefault()
    ).format(this)
}

fun Date.formatTime(): String {
    return SimpleDateFormat("HH:mm", Locale.getDefault()).format(this)

}

fun formatDayMonth(l: Long?): String {
    return try {
        // A null input gives an empty string rather than a formatted date.
        l?.let { SimpleDateFormat("dd/MM", Locale.getDefault()).format(Date(it)) } ?: ""
    } catch (e: Exception) {
        e.toString()
    }
}

fun formatTimeFromLong(l: Long?) : String {
    return try {
        l?.let { SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(it)) } ?: ""
    } catch (e: Exception) {
        e.toString()
    }
}
