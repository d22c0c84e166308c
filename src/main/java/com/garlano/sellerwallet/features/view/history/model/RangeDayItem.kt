package com.garlano.sellerwallet.features.view.history.model

/**
 * Pairs a range label with an item count; both immutable.
 */
class RangeDayItem(val rangeDay: String, val count: Int)
