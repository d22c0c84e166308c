/*
 * Holds an OTP verification reply: a status code, a message and a nested payload.
 */
package com.garlano.sellerwallet.data.api.response.confirmotp

data class VerificationAccountResponse(
    var code: Int? = 0,
    var requestOTPDataResponse: RequestOTPDataResponse? = RequestOTPDataResponse(),
    var message: String? = ""
)
