/*
 * Pairs a fixed code and title with an amount that callers may change.
 */
package com.renrilor.model

class TitledAmount(val code: Int = 0, val title: String = "", var amount: Int = 0, tag: String = "")
