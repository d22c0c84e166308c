/*
 * Holds the registration body sent to the server. Each SerializedName gives the JSON key, for
 * example token_otp for tokenOtp.
 */
package com.garlano.selleroauth.c.c.registration.request

import com.google.gson.annotations.SerializedName

data class RegisterSenDoIDRemoteRequestModel (
    @SerializedName("firstname")
    var firstname: String? = "",
    @SerializedName("password")
    var password: String? = "",
    @SerializedName("phone")
    var phone: String? = "",
    @SerializedName("source")
    var source: Int? = 0,
    @SerializedName("token_otp")
    var tokenOtp: String? = ""
)
