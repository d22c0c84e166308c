package com.garlano.sellerwallet.features.view.history.model

/**
 * Pairs a range label with the index of the chosen month entry; both immutable.
 */
class RangeDayItem(val rangeDay: String, val index: Int)
