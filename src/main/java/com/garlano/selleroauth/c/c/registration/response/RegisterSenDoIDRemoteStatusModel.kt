/*
 * Holds the response's status code and message, which the mapper copies into
 * RegisterSenDoIDStatusModel.
 */
package com.garlano.selleroauth.c.c.registration.response

import com.google.gson.annotations.SerializedName

data class RegisterSenDoIDRemoteStatusModel constructor(
    @SerializedName("code")
    val code: Int? = 0,
    @SerializedName("message")
    val message: String? = ""
)
