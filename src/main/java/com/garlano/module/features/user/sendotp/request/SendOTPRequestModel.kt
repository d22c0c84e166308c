/*
 * Request body holding the phone value, which defaults to an empty string.
 */
package com.garlano.module.features.user.sendotp.request

data class SendOTPRequestModel @JvmOverloads constructor(
    var phone: String? = ""
)
