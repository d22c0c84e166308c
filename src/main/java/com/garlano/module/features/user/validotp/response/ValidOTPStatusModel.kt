/*
 * Status with a numeric code and message, defaulting to 0 and "".
 */
package com.garlano.module.features.user.validotp.response

data class ValidOTPStatusModel(
    var code: Int? = 0,
    var message: String? = ""
)
