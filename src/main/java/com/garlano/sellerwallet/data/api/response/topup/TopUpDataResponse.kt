/*
 * Top-up details, all kept as strings: creation time, transaction id and balance.
 */
package com.garlano.sellerwallet.data.api.response.topup

data class TopUpDataResponse(
    var createdAt: String? = "",
    var transactionId: String? = "",
    var availableBalance: String? = ""
)
