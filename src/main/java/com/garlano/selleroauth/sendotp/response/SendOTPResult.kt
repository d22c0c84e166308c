/*
 * Gson model of the reply's result part, which carries one metaData string.
 */
package com.garlano.selleroauth.sendotp.response

import com.google.gson.annotations.SerializedName

class SendOTPResult(
    @SerializedName("metaData")
    private var metaData: String? = ""
)
