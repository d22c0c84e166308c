/*
 * Gson model of the send-OTP reply, pairing a result object with a status object.
 */
package com.garlano.selleroauth.sendotp.response

import com.google.gson.annotations.SerializedName

class SendOTPRemoteResponse(
    @SerializedName("result")
    private var result: SendOTPResult? = SendOTPResult(),
    @SerializedName("status")
    val status: SendOTPStatus? = SendOTPStatus()
)
