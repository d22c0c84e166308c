/*
 * Turns epoch timestamps held as strings into Vietnamese display labels: dates with a weekday,
 * relative "time ago" texts and clock times. Each formatter reads its input and the current time
 * as dates, cuts the millisecond gap into whole units by integer division, and returns the label
 * of the first matching when branch. No state is kept, and every call builds its own
 * SimpleDateFormat objects.
 */
package com.renrilor.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DateUtils2 {
    companion object DateUtilsCompanion {
        @JvmStatic
        fun currentMillisString(): String {
            val calendar = Calendar.getInstance()
            return calendar.timeInMillis.toString()
        }

        /**
         * Throws NumberFormatException when the text is empty or not a whole number.
         */
        @JvmStatic
        fun toDate(millisecond: String): Date {
            return Date(millisecond.toLong())
        }

        fun toDateFromSeconds(millisecond: String): Date {
            // Empty input maps to now, which gives an elapsed gap of about zero; other non-numeric
            // text still throws.
            if (millisecond.isEmpty()) return Date()
            // Scales seconds to milliseconds, e.g. "120" becomes 120000.
            return Date(millisecond.toLong() * 1000)
        }

        /**
         * Seven or more whole days back gives only dd/MM/yyyy, and one to six days gives the
         * translated weekday plus the date. Under a day it gives "Hôm nay" unless the weekday
         * differs. Example: 30 hours back gives diffInDay 1, so the weekday form.
         */
        @JvmStatic
        fun formatDateLabel(timeMillisStr: String): String {
            val strFormat = "dd/MM/yyyy"
            val strFormatDOW = "EEE"
            val date = SimpleDateFormat(strFormat)
            val dateDOW = SimpleDateFormat(strFormatDOW)
            val temp = com.garlano.core.util2.DateUtils2.DateHelper.parseMillis(timeMillisStr)
            val tempCurrent = com.garlano.core.util2.DateUtils2.DateHelper.parseMillis(com.garlano.core.util2.DateUtils2.DateHelper.currentTimeMillisText)
            val diffInMs = tempCurrent.time - temp.time
            val diffInHours = (diffInMs / 3600000)
            val diffInDay = diffInMs / 86400000

            val strResult: String
            when {
                diffInDay >= 7 -> strResult = date.format(temp)
                diffInDay >= 1 -> strResult = "${com.garlano.core.util2.DateUtils2.DateHelper.translateWeekday(dateDOW.format(temp))}, ${date.format(temp)}"
                else -> {
                    // For a time under 24 hours back, equal weekday text means the same calendar
                    // day, so a time from before midnight seen after midnight gets its weekday.
                    strResult = if (dateDOW.format(temp) != dateDOW.format(tempCurrent))
                        "${com.garlano.core.util2.DateUtils2.DateHelper.translateWeekday(dateDOW.format(temp))}, ${date.format(temp)}"
                    else
                        "Hôm nay, ${date.format(temp)}"
                }
            }

            return strResult
        }

        /**
         * A month here is four 7-day weeks. Example: 40 days gives diffInWeek 5 and diffInMonth 1,
         * so "1 tháng trước"; the year branch starts at 48 weeks.
         */
        fun formatTimeAgoFromSeconds(timeSecondsStr: String): String {
            val tempDateFrom = toDateFromSeconds(timeSecondsStr)
            val tempDateCurrent = toDate(currentMillisString())
            val diffInMs = tempDateCurrent.time - tempDateFrom.time
            val diffInSec = diffInMs / 1000
            val diffInMin = diffInSec / 60
            val diffInHours = diffInMin / 60
            val diffInDay = diffInHours / 24
            val diffInWeek = diffInDay / 7
            val diffInMonth = diffInWeek / 4


            val strResult: String
            when {
                // Gaps under 60 seconds show as one minute rather than zero.
                diffInHours < 1 -> strResult = if (diffInMin == 0L) "1 phút trước" else "$diffInMin phút trước"
                diffInHours in 1..23 -> strResult = "$diffInHours giờ trước"
                diffInDay < 7 -> strResult = "$diffInDay ngày trước"
                diffInDay >= 7 && diffInWeek < 4 -> strResult = "$diffInWeek tuần trước"
                diffInWeek >= 4 && diffInMonth < 12 -> strResult = "$diffInMonth tháng trước"
                else -> {
                    val calendarFormat = Calendar.getInstance()
                    calendarFormat.time = tempDateFrom
                    val calendarActual = Calendar.getInstance()
                    // Past this point the label is the difference in calendar years, at least one,
                    // not elapsed time, so a gap of 13 months can read as one or two years.
                    strResult = (calendarActual[Calendar.YEAR] - calendarFormat[Calendar.YEAR]).coerceAtLeast(1).toString() + " năm trước"
                }
            }
            return strResult
        }

        /**
         * A day or more shows the date, an hour or more shows HH:mm, then come minutes, then
         * seconds, unless the year differs by more than one. Any exception leaves result at its
         * initial empty value.
         */
        @SuppressLint("SimpleDateFormat")
        fun formatTimeAgo(timeMillisStr: String): String {
            var result = ""
            try {
                val strFormatTime = "HH:mm"
                val strFormat = "dd/MM/yyyy"
                val strFormatDOW = "EEE"
                val time = SimpleDateFormat(strFormatTime)
                val date = SimpleDateFormat(strFormat)
                val dateDOW = SimpleDateFormat(strFormatDOW)
                val temp = toDate(timeMillisStr)
                val tempCurrent = toDate(currentMillisString())
                val diffInMs = tempCurrent.time - temp.time
                val diffInSec = diffInMs / 1000
                val diffInMin = diffInMs / 60000
                val diffInHours = (diffInMs / 3600000)
                val diffInDay = diffInMs / 86400000
                // Date.year counts from 1900, so this is a calendar-year difference; a difference
                // of exactly one falls through to the date branch.
                val diffInYear = tempCurrent.year - temp.year


                result = when {
                    diffInYear > 1 -> "${diffInYear} năm trước"
                    diffInDay >= 1 -> date.format(temp)
                    diffInHours >= 1 -> "${time.format(temp)}"
                    diffInMin >= 1 -> "${diffInMin} phút trước"
                    diffInSec > 1 -> "${diffInSec} giây trước"
                    else -> "1 giây trước"
                }
            } catch (e: Exception) {
            }

            return result
        }

        /**
         * There is no catch here: an hour or older shows only HH:mm, even across days, and
         * unparsable input throws from toDate.
         */
        @JvmStatic
        fun formatShortTimeAgo(timeMillisStr: String): String {
            val strFormatTime = "HH:mm"
            val time = SimpleDateFormat(strFormatTime)
            val temp = toDate(timeMillisStr)
            val tempCurrent = toDate(currentMillisString())
            val diffInMs = tempCurrent.time - temp.time
            val diffInSec = diffInMs / 1000
            val diffInMin = diffInMs / 60000
            val diffInHours = (diffInMs / 3600000)
            val diffInDay = diffInMs / 86400000

            return when {
                diffInDay >= 1 -> "${time.format(temp)}"
                diffInHours >= 1 -> "${time.format(temp)}"
                diffInMin >= 1 -> "${diffInMin} phút"
                diffInSec > 1 -> "${diffInSec} giây"
                else -> "1 giây"
            }
        }
    }
}
