package com.garlano.seller.baseui.util;

/**
 * Day checks that android.text.format.DateUtils lacks.
 */
public class DateUtils {

    /**
     * True when the time falls on the calendar day before today, in the default time zone.
     */
    public static boolean isYesterday(long timeMillis) {
        return android.text.format.DateUtils.isToday(timeMillis + android.text.format.DateUtils.DAY_IN_MILLIS);
    }
}
