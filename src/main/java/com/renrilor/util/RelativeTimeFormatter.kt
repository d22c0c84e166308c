/*
 * Makes Vietnamese relative-time labels from epoch strings, in milliseconds or, when isTimeStamp
 * is set, in seconds. It uses the same 7-day week and 28-day month cuts as DateUtils2, but shows
 * "vài giây trước" under a minute. The two text helpers first parse "HH:mm | dd/MM/yyyy" strings
 * in the default time zone.
 */
package com.renrilor.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object RelativeTimeFormatter {
    fun formatTimeAgo(timeMillisStr: String, isTimeStamp: Boolean): String {
        val tempCurrent = Calendar.getInstance().timeInMillis.toString()

        // Chooses the parser; seconds are multiplied by 1000.
        val temp = if (!isTimeStamp) toDate(timeMillisStr) else toDateFromSeconds(timeMillisStr)

        val tempDateCurrent = toDate(tempCurrent)
        val diffInMs = tempDateCurrent.time - temp.time
        val diffInSec = diffInMs / 1000
        val diffInMin = diffInSec / 60
        val diffInHours = diffInMin / 60
        val diffInDay = diffInHours / 24
        val diffInWeek = diffInDay / 7
        val diffInMonth = diffInWeek / 4

        val result = when {
            diffInHours < 1 -> if (diffInMin == 0L) "vài giây trước" else "${diffInMin} phút trước"
            diffInHours in 1..23 -> "${diffInHours} giờ trước"
            diffInDay < 7 -> "${diffInDay} ngày trước"
            diffInDay >= 7 && diffInWeek < 4 -> "${diffInWeek} tuần trước"
            diffInWeek >= 4 && diffInMonth < 12 -> "${diffInMonth} tháng trước"
            else -> {
                val calendarFormat = Calendar.getInstance()
                calendarFormat.time = temp
                val calendarActual = Calendar.getInstance()
                (calendarActual.get(Calendar.YEAR) - calendarFormat.get(Calendar.YEAR)).coerceAtLeast(1).toString() + " năm trước"
            }
        }
        return result
    }

    fun toDate(millisecond: String): Date {
        return Date(millisecond.toLong())
    }

    /**
     * Unlike the DateUtils2 version, empty input is not special-cased and throws.
     */
    fun toDateFromSeconds(millisecond: String): Date {
        return Date(millisecond.toLong() * 1000)
    }

    /**
     * Any parse failure returns the input text unchanged, so callers still get something to show.
     */
    fun formatParsedDateTime(strDateTime: String): String {
        try {
            val sdfInput = SimpleDateFormat("HH:mm | dd/MM/yyyy")
            val dateTime = sdfInput.parse(strDateTime)
            val strDateTimeMillis = dateTime.time.toString()
            return formatTimeAgo(strDateTimeMillis, false)
        } catch (e: Exception) { }

        return strDateTime
    }

    fun isWithinLastHour(strDateTime: String): Boolean {
        try {
            val sdfInput = SimpleDateFormat("HH:mm | dd/MM/yyyy")
            val dateTime = sdfInput.parse(strDateTime)
            // True when the parsed time is at most one hour (3,600,000 ms) before now, and also
            // for any future time, whose difference is negative.
            return Date().time - dateTime.time <= 3600_000L
        } catch (e: Exception) { }

        return false
    }
}
