/*
 * Holds a top-up reply: a code, a message and the top-up details under "data".
 */
package com.garlano.sellerwallet.data.api.response.topup

data class TopUpResponse(
    var code: Int? = 0,
    var topUpDataResponse: TopUpDataResponse? = TopUpDataResponse(),
    var message: String? = ""
)
