/*
 * Checks DateHelper's parsing of text into a Date, its calendar-day tests against the current
 * clock, and the day label it formats for times older than a week.
 */
package com.garlano.core.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtils2Test {
    private static final DateUtils2.DateHelper DATES = DateUtils2.DateHelper;

    @Test
    public void parsesSecondsAndMillisAndFallsBackToTheEpoch() {
        // Seconds are scaled by 1000, so 1500000000 becomes 1500000000000 ms; unreadable or null
        // text falls back to Date(0).
        assertEquals(1500000000000L, DATES.parseSeconds("1500000000").getTime());
        assertEquals(1500L, DATES.parseMillis("1500").getTime());
        assertEquals(0L, DATES.parseSeconds("abc").getTime());
        assertEquals(0L, DATES.parseMillis(null).getTime());
    }

    @Test
    public void comparesCalendarDays() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        assertTrue(DATES.isYesterday(yesterday));
        assertFalse(DATES.isToday(yesterday));
        assertFalse(DATES.isSameDay(yesterday, null));
    }

    @Test
    public void dayLabelShowsOnlyTheDateAfterAWeek() {
        // 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms; the L suffix keeps the product in long
        // arithmetic.
        long tenDaysAgo = System.currentTimeMillis() - 10L * 24 * 60 * 60 * 1000;
        String expected = new SimpleDateFormat("dd/MM/yyyy").format(new Date(tenDaysAgo));
        assertEquals(expected, DATES.formatDayLabel(String.valueOf(tenDaysAgo)));
    }
}
