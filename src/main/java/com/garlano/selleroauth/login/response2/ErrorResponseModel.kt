/*
 * Error object of the login reply, of which mapResult reads only the message.
 */
package com.garlano.selleroauth.login.response2

import com.google.gson.annotations.SerializedName

data class ErrorResponseModel(
    @SerializedName("message")
    var message: String? = null
)
