/*
 * Date helpers gathered in a companion object. The parsers turn millisecond or second counts into
 * Date, giving the epoch on bad input, and the calendar checks compare era, year and day of year.
 * The formatters build labels from fixed patterns plus Vietnamese words for today, yesterday and
 * weekdays. Relative labels measure the gap to the time read through currentTimeMillisText.
 * formatMillisRelative and formatMillisWithPattern first round a timestamp to midnight by
 * formatting and reparsing it. Each SimpleDateFormat is created per call in the default locale and
 * time zone.
 */
package com.garlano.core.util2

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

open class DateUtils2 {
    companion object DateHelper {
        /**
         * helper returns the companion itself, so callers can write DateUtils2.helper.x as well as
         * DateUtils2.x.
         */
        val helper: DateHelper get() = this
        // Get current time in milliseconds
        // [OUT]
        // String : current time in milliseconds
        val currentTimeMillisText: String
            get() = Calendar.getInstance().timeInMillis.toString()

        // Get current time in milliseconds
        // [OUT]
        // Long : current time in milliseconds
        val currentTimeMillis: Long
            get() = Calendar.getInstance().timeInMillis

        /**
         * Non-numeric, empty or null input gives Date(0), the epoch. A leading minus is accepted,
         * so "-5" gives five milliseconds before it. A digit string too long for Long passes the
         * check and then throws NumberFormatException from toLong.
         */
        fun parseMillis(millis: String?): Date {
            return if (millis.isNullOrEmpty() || !StringUtils2.isNumeric(millis))
                Date(0)
            else
                Date(millis.toLong())
        }

        // Get date from a time string in seconds.
        // [OUT]
        // Date : Date from input.
        fun parseSeconds(secs: String?): Date {
            // Same checks as parseMillis, then seconds are scaled to milliseconds: "12" gives
            // Date(12000).
            return if (secs.isNullOrEmpty() || !StringUtils2.isNumeric(secs))
                Date(0)
            else
                Date(secs.toLong() * 1000)
        }

        /**
         * Each calendar is read in its own time zone; the era check keeps a BC year from matching
         * the same AD year number.
         */
        fun isSameDay(cal1: Calendar?, cal2: Calendar?): Boolean {
            return if (cal1 == null || cal2 == null) {
                false
            } else cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
        }

        /**
         * Returns true if input calendar represents today
         *
         * @param cal [Calendar]
         * @return [Boolean]
         */
        fun isToday(cal: Calendar?): Boolean {
            return if (cal == null) {
                false
            } else isSameDay(cal, Calendar.getInstance())
        }

        /**
         * Returns true if input calendar represents yesterday
         *
         * @param cal [Calendar]
         * @return [Boolean]
         */
        fun isYesterday(cal: Calendar?): Boolean {
            if (cal == null) {
                return false
            }
            val yesterday = Calendar.getInstance()
            // Calendar.add rolls the year back too, so on a year's first day the previous year's
            // last day is compared.
            yesterday.add(Calendar.DAY_OF_YEAR, -1)
            return isSameDay(cal, yesterday)
        }

        /**
         * Converts a Date object into Calendar object
         *
         * @param date [Date]
         * @return [Calendar] if input date not null, return [Calendar] object for date otherwise return
         * [Calendar] object for current date
         */
        fun toCalendar(date: Date?): Calendar {
            if (date == null) return Calendar.getInstance()
            val cal = Calendar.getInstance()
            cal.time = date
            return cal
        }

        /**
         * Label by whole days elapsed: 7 or more days shows only dd/MM/yyyy, and 1 to 6 days adds
         * the translated weekday. Under a day, the weekday is shown only when its name differs
         * from today's. Example: 5 hours ago across midnight gives days 0 but a different weekday,
         * so the weekday and date are shown.
         */
        fun formatDayLabel(timeMillisStr: String): String {
            var result: String
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            val sdf_week = SimpleDateFormat("EEE")
            val timeMillisDate = parseMillis(timeMillisStr)
            val currentDate = parseMillis(currentTimeMillisText)
            val diff = currentDate.time - timeMillisDate.time
            val hours = diff / (1000 * 60 * 60)
            // Integer division truncates, so 6 days 23 hours still counts as 6; a future timestamp
            // gives a negative diff and falls to the last branch.
            val days = diff / (1000 * 60 * 60 * 24)
            if (days >= 7) {
                // return this time 11/01/2018
                result = sdf.format(timeMillisDate)
            } else if (days >= 1) {
                result = translateWeekday(sdf_week.format(timeMillisDate)) + ", " + sdf.format(timeMillisDate)
            } else {
                if (sdf_week.format(timeMillisDate) != sdf_week.format(currentDate)) {
                    result = translateWeekday(sdf_week.format(timeMillisDate)) + ", " + sdf.format(timeMillisDate)
                } else {
                    result = "Hôm nay" + ", " + sdf.format(timeMillisDate)
                }
            }
            return result
        }

        /**
         * isSecondTime picks whether dateStr counts seconds or milliseconds; bad input formats the
         * epoch.
         */
        fun formatDateTime(dateStr: String, isSecondTime: Boolean): String {
            val sdf = SimpleDateFormat("dd/MM 'lúc' HH:mm")
            val currentDate = if (isSecondTime) parseSeconds(dateStr) else parseMillis(dateStr)
            return sdf.format(currentDate)
        }

        fun formatMillisDate(timeMillis: Long): String {
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            return sdf.format(Date(timeMillis))
        }

        /**
         * On ParseException the trace is printed and the current time taken at entry is returned.
         * Empty or null input is replaced by Date().toString(), so with the default pattern it
         * ends in that same fallback.
         */
        fun parseDateWithFormat(dateStr: String?, format: String? = "dd/MM/yyyy"): Date {
            var inputDate = dateStr
            if (StringUtils2.isEmpty(inputDate)) {
                inputDate = Date().toString()
            }

            var date: Date? = Calendar.getInstance().time
            // create SimpleDateFormat object with desired date format
            val parser = SimpleDateFormat(format)

            try {
                date = parser.parse(inputDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return date!!
        }

        // Format time in milliseconds to relative value
        // VD: 11/04/2016 -> hom nay
        fun formatMillisRelative(timeMillis: Long, showByMonth: Boolean): String {
            if (timeMillis < 0) {
                throw IllegalArgumentException("timeMillis is invalid.")
            }
            // Formatting to dd/MM/yyyy and parsing back drops the time of day, leaving local
            // midnight of that date before the label is chosen.
            val date = parseDateWithFormat(formatMillisDate(timeMillis))
            val calendar = toCalendar(date)

            return formatCalendarRelative(calendar, showByMonth)
        }

        fun formatMillisWithPattern(timeMillis: Long, showByMonth: Boolean, formatString: String): String {
            if (timeMillis < 0) {
                throw IllegalArgumentException("timeMillis is invalid.")
            }
            val date = parseDateWithFormat(formatMillisDate(timeMillis))
            val calendar = toCalendar(date)

            return formatCalendarWithPattern(calendar, showByMonth, formatString)
        }

        // Convert to have relative value
        // VD: 11/04/2016 -> hom nay
        fun formatCalendarRelative(calendar: Calendar?, showByMonth: Boolean): String {
            var relativeDateTimeString = ""
            if (calendar == null) {
                return relativeDateTimeString
            }
            // showByMonth forces the plain date; otherwise today and yesterday get word labels and
            // other days the date. A null calendar gives an empty string.
            if (showByMonth) {
                relativeDateTimeString = formatDate(calendar.time, "dd/MM/yyyy")
            } else {
                if (isToday(calendar)) {
                    relativeDateTimeString = "Hôm nay"
                } else if (isYesterday(calendar)) {
                    relativeDateTimeString = "Hôm qua"
                } else {
                    relativeDateTimeString = formatDate(calendar.time, "dd/MM/yyyy")
                }
            }
            return relativeDateTimeString
        }

        fun formatCalendarWithPattern(calendar: Calendar?, showByMonth: Boolean, formatString: String): String {
            var relativeDateTimeString = ""
            if (calendar == null) {
                return relativeDateTimeString
            }
            // Like formatCalendarRelative, but the caller's pattern replaces dd/MM/yyyy in both
            // date branches.
            if (showByMonth) {
                relativeDateTimeString = formatDate(calendar.time, formatString)
            } else {
                if (isToday(calendar)) {
                    relativeDateTimeString = "Hôm nay"
                } else if (isYesterday(calendar)) {
                    relativeDateTimeString = "Hôm qua"
                } else {
                    relativeDateTimeString = formatDate(calendar.time, formatString)
                }
            }
            return relativeDateTimeString
        }

        /**
         * Example: a diff of 125000 ms gives minutes 2, so "2 phút trước". A diff of 1500 ms gives
         * seconds 1, which fails seconds > 1, so the result is the fixed one-second label. A diff
         * of an hour or more shows only HH:mm, even days later. A future timestamp also ends in
         * the one-second label.
         */
        fun formatTimeAgo(timeMillisStr: String): String {
            var result: String
            val sdf = SimpleDateFormat("HH:mm")
            val timeMillisDate = parseMillis(timeMillisStr)
            val currentDate = parseMillis(currentTimeMillisText)
            val diff = currentDate.time - timeMillisDate.time
            val seconds = diff / 1000
            val minutes = diff / (1000 * 60)
            val hours = diff / (1000 * 60 * 60)
            val days = diff / (1000 * 60 * 60 * 24)
            if (days >= 1) {
                // return this time 10:20
                result = sdf.format(timeMillisDate)
            } else if (hours >= 1) {
                // return this time: 10:20
                result = sdf.format(timeMillisDate)
            } else if (minutes >= 1) {
                // return this minutes: 5 phút trước
                result = minutes.toString() + " phút trước"
            } else if (seconds > 1) {
                // return this seconds: 5 giây trước
                result = seconds.toString() + " giây trước"
            } else {
                result = "1 giây trước"
            }
            return result
        }

        /**
         * EEE output follows the default locale, so only English abbreviations such as Mon are
         * mapped; any other text is returned unchanged.
         */
        fun translateWeekday(day: String): String {
            var translate: String
            when (day) {
                "Fri" -> translate = "Thứ 6"
                "Mon" -> translate = "Thứ 2"
                "Sat" -> translate = "Thứ 7"
                "Sun" -> translate = "CN"
                "Thu" -> translate = "Thứ 5"
                "Tue" -> translate = "Thứ 3"
                "Wed" -> translate = "Thứ 4"
                else -> translate = day
            }
            return translate
        }

        @JvmStatic
        fun parseDate(dayCreateShop: String): Date {
            // parse throws ParseException when the text before 'T' does not start with yyyy-MM-dd;
            // input without 'T' is parsed whole.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            // Keep only the date part before 'T'
            val dateStr = dayCreateShop.split("T")[0]
            return simpleDateFormat.parse(dateStr)
        }

        /**
         * Format input date following specified format
         *
         * @param date       [Date] object need to format
         * @param dateFormat Output format date, the format need to follow: [SimpleDateFormat]
         * @return [String] is formatted date, case date is null, return empty string
         */
        fun formatDate(date: Date?, dateFormat: String): String {
            if (date == null)
                return ""

            val format = SimpleDateFormat(dateFormat)
            var result = ""
            // A format failure prints its trace and leaves the empty result.
            try {
                result = format.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }
    }
}
