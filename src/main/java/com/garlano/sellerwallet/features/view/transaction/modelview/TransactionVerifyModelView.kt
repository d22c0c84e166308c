package com.garlano.sellerwallet.features.view.transaction.modelview

/**
 * Every argument has a default, so a blank instance needs no arguments.
 */
class TransactionVerifyModelView(
    var verified: Boolean = false,
    var amount: Long = 0,
    // accepted for callers but not kept
    verifyRequestId: String = "",
    var transactionId: String = "",
    var createAt: String = "",
)
