/*
 * Holds a confirm-OTP reply: numeric code, message and nested data payload.
 */
package com.garlano.sellerwallet.data.api.response.confirmotp

data class ConfirmOTPResponse(
    var code: Int? = 0,

    var requestOTPDataResponse: RequestOTPDataResponse? = RequestOTPDataResponse(),

    var message: String? = ""
)
