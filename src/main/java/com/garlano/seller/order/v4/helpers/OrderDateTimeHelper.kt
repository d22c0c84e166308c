/*
 * Converts second-based timestamps to Date, formats them with SimpleDateFormat instances that
 * default to GMT, and builds fixed Vietnamese labels for confirm deadlines and relative times.
 * Every formatter is created per call. The deadline functions compare against the current time
 * plus 7 hours.
 */
package com.garlano.seller.order.v4.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import android.util.Log
import com.garlano.seller.order.R
import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * All dates/times handled here are seconds-based timestamp, except when explicitly stated otherwise.
 */
class OrderDateTimeHelper {

    companion object {
        private val instance: OrderDateTimeHelper by lazy(LazyThreadSafetyMode.PUBLICATION) { OrderDateTimeHelper() }

        /**
         * True when the date falls before now plus 7 hours. A null timestamp maps to now, so it
         * returns true.
         */
        fun isWithinConfirmDeadline(timestamp: Long?): Boolean {
            val date = toDate(timestamp)
            val cal = Calendar.getInstance()
            cal.time = Date()
            cal.add(Calendar.HOUR, 7)
            return date.before(cal.time)
        }

        fun toDate(timestamp: Long?): Date {
            // A null timestamp yields the current time; otherwise seconds are multiplied by 1000.
            val seconds = timestamp ?: return Date()
            return Date(seconds * 1000)
        }

        fun formatDate(timestamp: Long?, formatter: String): String {
            val date = toDate(timestamp)
            // Formats in GMT, because createFormatter defaults to it.
            val formatted = createFormatter(formatter).format(date)
            Log.d("HTB95", "dateStringFrom: $timestamp => $formatted")
            return formatted
        }

        fun formatDateOnly(timestamp: Long): String {
            return formatDate(timestamp, "dd/MM/yyyy")
        }

        fun formatDateFromSeconds(seconds: Long): String {
            val date = Date(seconds * 1000)
            // Uses the device's default time zone, unlike formatDateOnly, which formats in GMT.
            val f = SimpleDateFormat("dd/MM/yyyy")
            return f.format(date)
        }

        /**
         * Takes a millisecond timestamp.
         */
        fun formatTimestampGmt(timestamp: Long): String {
            // Example: 0 formats as "19700101000000".
            val date = Date(timestamp)
            return createFormatter("yyyyMMddHHmmss").format(date)
        }

        /**
         * Takes a millisecond timestamp.
         */
        fun formatTimestamp(timestamp: Long, timeZone: String): String {
            val date = Date(timestamp)
            // TimeZone.getTimeZone falls back to GMT for an unrecognized ID.
            return createFormatter("yyyyMMddHHmmss", timeZone).format(date)
        }

        /**
         * Parse dd/MM/yyyy into seconds.
         */
        fun parseDateToSeconds(dateString: String?): Long {
            // Returns 0 when parsing fails, which includes a null or empty input. Only
            // ParseException is caught. Example: "02/01/1970" parses at GMT midnight, giving
            // 86400.
            var timestamp = 0L

            val dateFormatter = SimpleDateFormat("dd/MM/yyyy")
            dateFormatter.timeZone = TimeZone.getTimeZone("GMT")
            try {
                val date = dateFormatter.parse(dateString ?: "")
                timestamp = date.time / 1000
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return timestamp
        }

        fun getCurrentTimestamp(): Long {
            val tz: TimeZone = TimeZone.getTimeZone("GMT")
            val c: Calendar = Calendar.getInstance()
            c.timeZone = tz
            val now = Date()
            c.time = now
            // Seconds timestamp
            val ts = Timestamp(c.timeInMillis / 1000)
            // Timestamp.getTime returns the value it was built from, so the result is plain epoch
            // seconds; the GMT zone does not change the instant.
            return ts.time
        }

        fun getCutoffTimestamp(useMonths: Boolean): Long {
            // Get current calendar instance
            val tz: TimeZone = TimeZone.getTimeZone("GMT")
            val c: Calendar = Calendar.getInstance()
            c.timeZone = tz
            c.time = Date()

            // Example: true goes back 6 calendar months, false goes back 14 days, both on a GMT
            // calendar.
            if (useMonths) {
                c.add(Calendar.MONTH, -6)
            } else {
                c.add(Calendar.DAY_OF_YEAR, -14)
            }

            val ts = Timestamp(c.timeInMillis / 1000)
            return ts.time
        }

        fun getConfirmDeadlineText(context: Context, timestamp: Long?): String {
            val date = toDate(timestamp)
            val currentDate = Calendar.getInstance().let {
                it.time = Date()
                it.add(Calendar.HOUR, 7)
                it.time
            }

            return when {
                // Both this check and currentDate take now plus 7 hours, but from separate clock
                // reads.
                isWithinConfirmDeadline(timestamp) -> "Quá hạn xác nhận"
                else -> {
                    val diff = date.time - currentDate.time
                    // Hours are truncated. Example: a 45-minute diff gives 0, so minutes are
                    // shown; 1 h 30 gives 1 hour; 2 h or more shows the absolute time and date.
                    val hours = TimeUnit.MILLISECONDS.toHours(diff)

                    if (hours <= 1) {
                        val parts = mutableListOf<String>()
                        if (hours < 1) {
                            val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
                            // The leading space is part of the argument passed to the string
                            // resource.
                            parts.add(" $minutes phút")
                        } else {
                            parts.add(" $hours giờ")
                        }
                        context.getString(R.string.confirm_time_remaining, parts.joinToString(""))
                    } else {
                        "Xác nhận trước ${formatTimeAndDate(timestamp)}"
                    }
                }
            }
        }

        fun formatTime12h(timestamp: Long): String {
            return formatDate(timestamp, "h:mm a")
        }

        fun formatTimeAndDate(timestamp: Long?): String {
            return formatDate(timestamp, "HH:mm dd/MM/yyyy")
        }

        fun formatTimeAndDatePipe(timestamp: Long): String {
            return formatDate(timestamp, "HH:mm | dd/MM/yyyy")
        }

        fun formatRelativeTime(timestamp: Long): String {
            // Uses the deprecated Date.year plus 1900. Only timestamps that land in year 1 or
            // earlier produce an empty string.
            val year = toDate(timestamp).year + 1900
            return when {
                year <= 1 -> ""
                // isToday and isYesterday use the device time zone, while formatTime12h formats in
                // GMT.
                DateUtils.isToday(timestamp * 1000) -> "Hôm nay lúc " + formatTime12h(timestamp)
                com.garlano.seller.baseui.util.DateUtils.isYesterday(timestamp * 1000) -> "Hôm qua lúc " +
                        formatTime12h(
                            timestamp
                        )
                else -> formatTimeAndDatePipe(timestamp)
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun createFormatter(pattern: String?, timeZone: String = "GMT"): SimpleDateFormat {
            // A null pattern becomes an empty pattern, and the time zone defaults to GMT.
            val formatter = SimpleDateFormat(pattern ?: "")
            formatter.timeZone = TimeZone.getTimeZone(timeZone)
            return formatter
        }

    }

}
