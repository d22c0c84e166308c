/*
 * Gson model of the reply status: a numeric code and a message.
 */
package com.garlano.selleroauth.sendotp.response

import com.google.gson.annotations.SerializedName

class SendOTPStatus(
    @SerializedName("code")
    val code: Int? = 0,
    @SerializedName("message")
    val message: String? = ""
)
