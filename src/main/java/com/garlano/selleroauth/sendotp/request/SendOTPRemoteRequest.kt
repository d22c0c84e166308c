/*
 * Gson request body that holds a single phone value, serialized as phone.
 */
package com.garlano.selleroauth.sendotp.request

import com.google.gson.annotations.SerializedName

class SendOTPRemoteRequest constructor(
    @SerializedName("phone")
    private var phone: String? = ""
)
