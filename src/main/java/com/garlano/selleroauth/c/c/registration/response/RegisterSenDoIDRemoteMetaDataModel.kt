/*
 * Holds the token parsed from the response's metaData object.
 */
package com.garlano.selleroauth.c.c.registration.response

import com.google.gson.annotations.SerializedName

data class RegisterSenDoIDRemoteMetaDataModel constructor(
    @SerializedName("token")
    val token: String? = ""
)
