/*
 * Gson login body, in which Gson writes the private fields under the tokensendoid and source keys.
 */
package com.garlano.selleroauth.login.request2

import com.google.gson.annotations.SerializedName

class LoginSellerWithSenDoTokenRequest(
    @SerializedName("tokensendoid")
    private val tokenSendoId: String? = null,
    @SerializedName("source")
    private var source: Int? = 0
)
