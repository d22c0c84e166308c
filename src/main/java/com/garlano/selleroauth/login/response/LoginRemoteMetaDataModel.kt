/*
 * Holds the login token read from the "token" key, defaulting to empty.
 */
package com.garlano.selleroauth.login.response

import com.google.gson.annotations.SerializedName

class LoginRemoteMetaDataModel(
    @SerializedName("token")
    val token: String? = ""
)
