package com.garlano.selleroauth.data.remote.otp.request

import com.google.gson.annotations.SerializedName

/** The body of AuthApi.verifyOtpAtUrl, sent with the seller's token (a phone change). */
class OtpHeaderRequest(
    @SerializedName("otp")
    val otp: String?,
    @SerializedName("phone")
    val phone: String?
)
