package com.garlano.sellerwallet.topup.params

/**
 * A top-up to create: the amount with its source and destination, as data/respository's
 * TopUpRequestMapper turns it into the API request.
 */
class TopUpRequestParams(
    val amount: Long,
    val description: String = "",
    val transactionType: String = "",
    val fromId: String = "",
    val fromType: String = "",
    val toId: String = "",
    val toType: String = "",
    val partnerId: String = ""
)
