/*
 * Holds a month-year label with an expanded flag that can change after creation.
 */
package com.garlano.sellerwallet.features.view.history.model

class MonthYearItem(var expanded: Boolean, val monthYear: String)
