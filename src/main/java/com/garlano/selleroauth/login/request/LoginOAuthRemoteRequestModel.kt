/*
 * Request body that Gson serializes for the login call. The fields are private, so Kotlin code can
 * set them only through the constructor.
 */
package com.garlano.selleroauth.login.request

import com.google.gson.annotations.SerializedName

class LoginOAuthRemoteRequestModel(
        @SerializedName("deviceId")
        private var deviceId: String? = "",

        @SerializedName("password")
        private var password: String? = "",

        @SerializedName("source")
        private var source: Int? = 0,

        @SerializedName("username")
        private var username: String? = "",
)
