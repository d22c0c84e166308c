package com.garlano.sellerwallet.features.view.history.listener

/** Takes the month that the seller tapped in the filter sheet. */
interface HistoryPageListener {
    fun onMonthSelected(month: Int)
}
