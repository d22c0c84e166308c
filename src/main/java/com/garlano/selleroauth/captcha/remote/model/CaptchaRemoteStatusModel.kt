/*
 * Status block of the captcha response: a numeric code and a message, defaulting to zero and
 * empty.
 */
package com.garlano.selleroauth.captcha.remote.model

import com.google.gson.annotations.SerializedName

data class CaptchaRemoteStatusModel(
    @SerializedName("code")
    val code: Int? = 0,
    @SerializedName("message")
    val message: String? = "",
)
