/*
 * Formats and parses dates with SimpleDateFormat, returning an empty string or null instead of
 * throwing on a null date, empty text or a parse failure. formatDateString chains parseDate into
 * formatDate, so text that fails to parse ends up as an empty string.
 */
package com.garlano.seller.core.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils2 {

    public static String formatDate(Date date, String format) {
        if (date == null) {
            return "";
        }
        String text = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            text = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * The input is in seconds and is scaled to milliseconds. The calendar's zone does not change
     * the instant, and the formatter prints it in UTC, so 0 gives "00:00 - 01/01/1970".
     */
    public static String formatTimestamp(long timestamp) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timestamp * 1000L);
            cal.setTimeZone(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));
            Date date = cal.getTime();

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm - dd/MM/yyyy");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Text containing '/' is treated as already formatted and returned unchanged. regDate must be
     * non-null.
     */
    public static String formatDateString(String regDate, String patternInput, String patternOutput) {
        if (regDate.contains("/")) {
            return regDate;
        }
        Date date = parseDate(regDate, patternInput);
        return formatDate(date, patternOutput);
    }

    public static Date parseDate(String dateStr, String format) {
        if (dateStr == null || TextUtils.isEmpty(dateStr)) {
            return null;
        }
        SimpleDateFormat dateformat = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = dateformat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
