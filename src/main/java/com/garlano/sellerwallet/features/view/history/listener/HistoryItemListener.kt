package com.garlano.sellerwallet.features.view.history.listener

/** Takes the date range that the seller picked for the history, and which entry it was. */
interface HistoryItemListener {
    fun onItemClick(rangeDay: String, filterType: Int)
}
