package com.garlano.livestreamseller.util.widget

/**
 * Told each change of MyDatePicker's day (month 1-based) and MyTimePicker's time of day.
 */
interface DateTimePickerListener {
    fun onDateSelected(year: Int, month: Int, day: Int)

    fun onTimeSelected(hour: Int, minute: Int)
}
