/*
 * Holds a top-up OTP confirmation reply: a code, a message and the top-up details.
 */
package com.garlano.sellerwallet.data.api.response.topup

data class TopUpConfirmOTPResponse(
    var code: Int? = 0,
    var message: String? = "",
    var topUpDataResponse: TopUpDataResponse? = TopUpDataResponse()

)
