/*
 * A plain class, not a data class, so equality is by identity.
 */
package com.garlano.module.features.user.validotp.request

class ValidOTPUpdatePhoneRequestModel constructor(
    var otpCode: String? = "",
    var phone: String? = ""
)
