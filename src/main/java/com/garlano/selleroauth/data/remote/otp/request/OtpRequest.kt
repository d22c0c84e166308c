package com.garlano.selleroauth.data.remote.otp.request

import com.google.gson.annotations.SerializedName

/** The body of AuthApi.verifyOtp: the OTP code the seller typed and the phone it was sent to. */
class OtpRequest(
    @SerializedName("otp")
    val otp: String,
    @SerializedName("phone")
    val phone: String
)
