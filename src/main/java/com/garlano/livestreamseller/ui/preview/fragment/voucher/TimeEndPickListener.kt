/*
 * Stores the picked end date in the view model, then refreshes the time labels and the register
 * button.
 */
package com.garlano.livestreamseller.ui.preview.fragment.voucher

import com.garlano.livestreamseller.util.widget.DatePickListener
import java.util.Date

class TimeEndPickListener(private val fragment: VoucherFragment) : DatePickListener {
    override fun onDatePicked(date: Date) {
        // 1. save end time
        fragment.viewModel.endDate = date
        // 2. show end time
        fragment.updateTimeViews()
    }
}
