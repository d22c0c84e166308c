/*
 * Request body that Gson writes with fullname, password, phone, cdata and a numeric source, which
 * defaults to 0.
 */
package com.garlano.selleroauth.validate.request

import com.google.gson.annotations.SerializedName

data class ValidateRemoteRequestModel(
    @SerializedName("cdata")
    val cdata: String? = "",
    @SerializedName("fullname")
    val fullname: String? = "",
    @SerializedName("password")
    val password: String? = "",
    @SerializedName("phone")
    val phone: String? = "",
    @SerializedName("source")
    val source: Int? = 0
)
