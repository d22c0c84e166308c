/*
 * Holds the "status" object's numeric code and message, defaulting to 0 and empty.
 */
package com.garlano.selleroauth.data.remote.validate.response

import com.google.gson.annotations.SerializedName

data class ValidateRemoteStatusModel(
    @SerializedName("code")
    val code: Int? = 0,
    @SerializedName("message")
    val message: String? = ""
)
