/*
 * Phone plus cdata body; a plain class, so no generated equals or copy.
 */
package com.garlano.selleroauth.validate.request

import com.google.gson.annotations.SerializedName

class ValidateRemotePhoneRequest(
    @SerializedName("cdata")
    val cdata: String? = "",
    @SerializedName("phone")
    val phone: String? = ""
)
