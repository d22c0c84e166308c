/*
 * LoganSquare JSON request body that joins OTP, OTP type, phone and verifyRequestId; all four
 * fields are mutable, nullable and default to empty strings.
 */
package com.garlano.sellerwallet.data.api.request.confirmotp

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class VerificationAccountRequest(
        @JsonField
        var otp: String? = "",
        @JsonField
        var otpType: String? = "",
        @JsonField
        var phone: String? = "",
        @JsonField
        var verifyRequestId: String? = ""
)
