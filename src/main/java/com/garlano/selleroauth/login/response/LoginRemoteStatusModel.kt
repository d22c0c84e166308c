/*
 * Status part of the login response: a numeric code and a message, defaulting to zero and empty.
 */
package com.garlano.selleroauth.login.response

import com.google.gson.annotations.SerializedName

class LoginRemoteStatusModel(
    @SerializedName("code")
    val code: Int? = 0,

    @SerializedName("message")
    val message: String? = ""
)
