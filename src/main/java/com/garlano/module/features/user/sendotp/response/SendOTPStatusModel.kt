/*
 * Status payload, where code defaults to 0 and message to an empty string.
 */
package com.garlano.module.features.user.sendotp.response

data class SendOTPStatusModel @JvmOverloads constructor(
    var code: Int? = 0,
    var message: String? = ""
)
