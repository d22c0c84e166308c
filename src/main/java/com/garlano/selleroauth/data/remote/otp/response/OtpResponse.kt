package com.garlano.selleroauth.data.remote.otp.response

import com.garlano.selleroauth.sendotp.response.SendOTPStatus
import com.google.gson.annotations.SerializedName

/** The answer to an OTP check: its status (code 0 when the code is right) and message. */
class OtpResponse(
    @SerializedName("status")
    val status: SendOTPStatus? = SendOTPStatus()
)
