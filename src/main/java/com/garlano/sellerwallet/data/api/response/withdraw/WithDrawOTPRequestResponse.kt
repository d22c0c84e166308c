package com.garlano.sellerwallet.data.api.response.withdraw

/**
 * OTP request reply; the JSON "data" object fills withDrawOTPRequestDataResponse, and all
 * properties have non-null defaults.
 */
data class WithDrawOTPRequestResponse(
    var code: Int? = 0,
    var withDrawOTPRequestDataResponse: WithDrawOTPRequestDataResponse? = WithDrawOTPRequestDataResponse(),
    var message: String? = ""
)
