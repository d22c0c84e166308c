/*
 * LoganSquare JSON request body with the entered OTP, phone and verifyRequestId; every field is
 * nullable and defaults to an empty string.
 */
package com.garlano.sellerwallet.data.api.request.confirmotp

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class ConfirmOTPRequestModel(
        @JsonField
        var otp: String? = "",
        @JsonField
        var phone: String? = "",
        @JsonField
        var verifyRequestId: String? = ""
)
