/*
 * Request body holding a one-time code and a phone number.
 */
package com.garlano.module.features.user.validotp.request

data class ValidOTPRequestModel(
    var otpCode: String? = "",
    var phone: String? = ""
)
