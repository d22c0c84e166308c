/*
 * Holds an OTP request reply: numeric code, message and data payload.
 */
package com.garlano.sellerwallet.data.api.response.confirmotp

data class RequestOTPResponse(
    var code: Int? = 0,

    var requestOTPDataResponse: RequestOTPDataResponse? = RequestOTPDataResponse(),

    var message: String? = ""
)
