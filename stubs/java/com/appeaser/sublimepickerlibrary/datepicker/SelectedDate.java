package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

/** Stand-in for SublimePicker's picked date range (the library is not on Maven Central). */
public class SelectedDate {
    private final Calendar startDate;
    private final Calendar endDate;

    public SelectedDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }
}
