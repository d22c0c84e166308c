/*
 * Holds one Date in a final field and renders it through several fixed SimpleDateFormat patterns,
 * plus a humanized form with labels for today and yesterday. The Date comes from a Date, from
 * epoch milliseconds, or from a MySQL-style timestamp parsed in GMT or the device zone. Every
 * formatter uses the device's default zone except formatInGmt after the millisecond constructor,
 * the only path that switches that formatter to GMT.
 */
package com.garlano.seller.baseui.util.common;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateFormatter {
    private SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy | hh:mm aaa");
    private SimpleDateFormat formaterGmt = new SimpleDateFormat("dd/MM/yyyy | hh:mm aaa | ");
    /**
     * 24-hour clock, unlike the two patterns above, which use hh with an AM/PM marker.
     */
    private SimpleDateFormat formaterSingle = new SimpleDateFormat("dd/MM/yyyy | HH:mm");
    private SimpleDateFormat formaterDay = new SimpleDateFormat("dd/MM/yyyy");
    private final Date date;

    public DateFormatter(Date date) {
        this.date = date;
    }

    /**
     * @param utcTime UTC time presented in milliseconds
     */
    public DateFormatter(long utcTime) {
        this.date = new Date(utcTime);
        formaterGmt.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * @param mySqlTime mysql time format
     * @param isGmt     is current mysql time from gmt
     */
    public DateFormatter(String mySqlTime, boolean isGmt) throws ParseException {
        SimpleDateFormat mySqlFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (isGmt) mySqlFormater.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Throws ParseException when the text does not begin with the yyyy-MM-dd HH:mm:ss layout;
        // without isGmt the text is read in the device zone.
        this.date = mySqlFormater.parse(mySqlTime);
    }

    public String format() {
        return formater.format(this.date);
    }
    //hôm nay lúc 10:4 am
    //hôm qua lúc  10:4 am
    public String formatHumanize() {
        String dateTime = format();
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
        String time = timeFormat.format(returnDate());
        // Only a calendar year of 1 or earlier yields an empty string; any other date gets the
        // today or yesterday label with an h:mm a time, or else the full format() text.
        if (getDate().getYear() + 1900 > 1) {
            if (DateUtils.isToday(getTime())) {
                return "Hôm nay lúc " + time;
            }
            if (com.garlano.seller.baseui.util.DateUtils.isYesterday(getTime())) {
                return "Hôm qua lúc " + time;
            }
        } else {
            return "";
        }
        return dateTime;
    }

    public String formatInDayOnly() {
        return formaterDay.format(this.date);
    }

    public String formatInGmt() {
        return formaterGmt.format(this.date);
    }

    public String formatSingle() {
        return formaterSingle.format(this.date);
    }

    public Date getDate() {
        return this.date;
    }

    public int getMonth() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(this.date);
        // Zero-based, as Calendar.MONTH is, so January returns 0.
        return cal.get(Calendar.MONTH);
    }

    public long getTime() {
        return this.date.getTime();
    }

    public int getYear() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(this.date);
        return cal.get(Calendar.YEAR);
    }

    public Date returnDate() {
        return this.date;
    }

    @Override
    public String toString() {
        return this.format();
    }
}
