/*
 * Stores the picked start date, refreshes the labels, and unlocks the end-time picker, which
 * initViews and resetVoucherForm keep disabled until a start date exists.
 */
package com.garlano.livestreamseller.ui.preview.fragment.voucher

import android.widget.LinearLayout
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.util.widget.DatePickListener
import java.util.Date

class TimeStartPickListener(private val fragment: VoucherFragment) : DatePickListener {
    override fun onDatePicked(date: Date) {
        // 1. save start time
        fragment.viewModel.startDate = date
        // 2. show start time
        fragment.updateTimeViews()
        // 3. enable set end time
        fragment.view?.findViewById<LinearLayout>(R.id.timeEndVoucher)?.isEnabled = true
    }
}
