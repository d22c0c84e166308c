/*
 * Carries the token that Gson reads from the response's "metaData" object.
 */
package com.garlano.selleroauth.data.remote.validate.response

import com.google.gson.annotations.SerializedName

data class ValidateRemoteMetaDataModel(
    @SerializedName("token")
    val token: String? = ""
)
