package com.garlano.sellerwallet.data.api.response.withdraw

/**
 * Withdrawal result, all strings, each defaulting to an empty string.
 */
data class WithDrawDataResponse(
    var createdAt: String? = "",
    var transactionId: String? = "",
    var availableBalance: String? = ""
)
