package com.appeaser.sublimepickerlibrary.recurrencepicker;

/** Stand-in for SublimePicker's recurrence options (the library is not on Maven Central). */
public class SublimeRecurrencePicker {
    public enum RecurrenceOption {
        DOES_NOT_REPEAT, DAILY, WEEKLY, MONTHLY, YEARLY, CUSTOM
    }
}
