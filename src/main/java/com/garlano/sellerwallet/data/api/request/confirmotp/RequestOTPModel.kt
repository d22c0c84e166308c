/*
 * LoganSquare JSON request body with a phone number and OTP type; both fields are mutable,
 * nullable and default to empty strings.
 */
package com.garlano.sellerwallet.data.api.request.confirmotp

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class RequestOTPModel(
        @JsonField
        var phone: String? = "",
        @JsonField
        var otpType: String? = ""
)
