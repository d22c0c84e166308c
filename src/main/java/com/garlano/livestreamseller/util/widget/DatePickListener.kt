package com.garlano.livestreamseller.util.widget

import java.util.Date

/**
 * Told the date and time that DatePickerFragment's accept button confirms.
 */
interface DatePickListener {
    fun onDatePicked(date: Date)
}
