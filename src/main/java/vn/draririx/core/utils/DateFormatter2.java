/*
 * Converts between millisecond timestamps, Date objects and display text. Calendars built in GMT
 * and then switched to the default zone print local wall-clock time, while those left in GMT print
 * UTC; each parser fixes its zone explicitly. Errors are logged and replaced with an empty string,
 * "0:00", -1 or the current time.
 */
package vn.draririx.core.utils;

import android.text.format.DateFormat;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateFormatter2 {

    private static final String LOG_TAG = "e";

    /**
     * Shared by formatShortDate and uses the device's default time zone, as does the per-call
     * formatter in formatDate.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");

    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("HH:mm - dd/MM/yyyy");

    public static String formatDate(Date d) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        return format.format(d);
    }

    public static String formatHourMinute(String pattern, String rawDateStr) {
        String result = "";
        try {
            // The text is parsed and reprinted in the device zone, so only the HH:mm part is kept,
            // with no shift; a parse failure returns "".
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setTimeZone(TimeZone.getDefault());
            Date date = format.parse(rawDateStr);
            format = new SimpleDateFormat("HH:mm");
            return format.format(date);
        } catch (Exception ex) {
            Log.e("DateUtils", "formatHourMinuteOnly", ex);
        }

        return result;
    }

    public static String formatShortDate(Date d) {
        return DATE_FORMAT.format(d);
    }

    public static String formatMinutesSeconds(long millis) {
        String result = "0:00";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("m:ss");
            // Formatting in GMT keeps the zone offset out, so the millis read as a plain duration:
            // 125000 gives "2:05". m is the minute within the hour, so 3725000 also gives "2:05".
            TimeZone utc = TimeZone.getTimeZone("GMT");
            sdf.setTimeZone(utc);
            Date d = new Date(millis);
            result = sdf.format(d);
        } catch (Exception e) {
            Log.e(LOG_TAG, "format_mm_ss", e);
        }

        return result;
    }

    /**
     * Return date in specified format.
     *
     * @param milliSeconds Date in milliseconds
     * @return String representing date in specified format
     */
    public static String formatDateGmt(long milliSeconds) {

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(milliSeconds);
        // DateFormat.format reads the calendar's fields, so this is the UTC day of the instant.
        return DateFormat.format("dd/MM/yyyy", calendar).toString();
    }

    public static String formatDateTime(long milliSeconds) {
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(milliSeconds);
        // Changing the zone after setting the time keeps the instant and recomputes the fields in
        // local time: at an offset of +7 hours, millis 0 prints 07:00:00.
        calendar.setTimeZone(TimeZone.getDefault());
        return DateFormat.format("HH:mm:ss - dd/MM/yyyy", calendar).toString();
    }

    public static String formatDateTimeLogged(long milliSeconds) {
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendarLocal = Calendar.getInstance();

        // Same conversion as formatDateTime; calendarLocal only feeds the log line.
        Calendar calendarGMT = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendarGMT.setTimeInMillis(milliSeconds);
        calendarGMT.setTimeZone(TimeZone.getDefault());

        Log.d("timesoze", calendarLocal.getTimeZone().toString());
        return DateFormat.format("HH:mm:ss - dd/MM/yyyy", calendarGMT).toString();
    }

    public static String formatDateLocal(long milliSeconds) {
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(milliSeconds);
        // Gives the local day, which differs from formatDateGmt when the offset moves the instant
        // across midnight.
        calendar.setTimeZone(TimeZone.getDefault());
        return DateFormat.format("dd/MM/yyyy", calendar).toString();
    }

    public static long mongoDateToMillis(String rawDateStr) {
        long result = -1;
        try {
            // Expects ISO-8601 text with milliseconds and a literal Z, read as UTC; a string one
            // second past the epoch gives 1000.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = dateFormat.parse(rawDateStr);
            return date.getTime();
        } catch (Exception ex) {
            Log.e("DateUtils", "mongoDBDateToTimestamp", ex);
        }

        return result;
    }

    public static long mongoDateToMillisLocal(String rawDateStr) {
        long result = -1;
        try {
            // The pattern has no milliseconds or zone, and the text is read as local time;
            // parse(String) needs only the start to match, so trailing characters are ignored.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getDefault());
            Date date = dateFormat.parse(rawDateStr);
            return date.getTime();
        } catch (Exception ex) {
            Log.e("DateUtils", "mongoDBDateToTimestamp", ex);
        }

        return result;
    }

    public static Date parseDate(String pattern, String rawDateStr) {
        // Falls back to the current time rather than null; the text is read as UTC.
        Date result = new Date();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            result = dateFormat.parse(rawDateStr);
        } catch (Exception ex) {
            Log.e("DateUtils", "parseBaseDate", ex);
        }

        return result;
    }
}
