/*
 * Date helpers on the default Calendar: the current time, optionally set to midnight, whole days
 * between two dates with an offset, and re-reading a UTC timestamp string as wall-clock time in
 * another zone. The zone conversion parses and formats with one SimpleDateFormat whose time zone
 * is switched between steps, so those steps must stay in order.
 */
package com.garlano.module.features.utilities.helper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class SDCalendarHelper {
    companion object {

        val instance: SDCalendarHelper by lazy(LazyThreadSafetyMode.PUBLICATION) { SDCalendarHelper() }

        fun defaultCalendar(): Calendar {
            return Calendar.getInstance()
        }

        fun today(): Date {
            return today(false)
        }

        fun today(resetTime: Boolean): Date {

            val cal = defaultCalendar()

            if (resetTime) {
                // Clearing hour, minute, second and millisecond gives midnight of the current day
                // in the device's default zone.
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
            }

            return cal.time
        }

        fun numberOfDayBetween(fromDate: Date, toDate: Date): Long {
            return numberOfDayBetween(0, fromDate, toDate)
        }

        fun numberOfDayBetween(offset: Int, fromDate: Date, toDate: Date): Long {
            val diff: Long = toDate.time - fromDate.time
            // toDays truncates toward zero: a 36-hour gap gives 1, a gap of -36 hours gives -1,
            // and an offset of 1 makes these 2 and 0.
            val days: Long = TimeUnit.MILLISECONDS.toDays(diff)

            return offset + days
        }

        @Throws(ParseException::class)
        fun convertUTCToVN(date: String, pattern: String): Date {
            val timeZone: TimeZone = TimeZone.getTimeZone("GMT+07:00") //Vietnam Timezone offset is 7
            return convertUTCToTimeZone(date, pattern, timeZone)
        }

        @Throws(ParseException::class)
        fun convertUTCToTimeZone(date: String, pattern: String, timeZone: TimeZone): Date {
            // With pattern "HH:mm", "10:00" parsed as UTC and formatted in GMT+07:00 gives
            // "17:00", and parsing that again in the default zone returns a Date that prints as
            // 17:00 on the device.
            val sdf: SimpleDateFormat = SimpleDateFormat(pattern)

            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val utcDate: Date = sdf.parse(date)

            sdf.timeZone = timeZone
            val localized: String = sdf.format(utcDate)
            sdf.timeZone = TimeZone.getDefault()
            val outputDate: Date = sdf.parse(localized)

            return outputDate
        }
    }
}
