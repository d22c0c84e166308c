package com.garlano.livestreamseller.data.entity.request.verification

import com.google.gson.annotations.SerializedName

/**
 * The body of a game request: the device token, the request's HMAC signature, and the answer
 * chosen where there is one.
 */
data class VerifyDeviceReq(
    @SerializedName("device_token") val deviceToken: String?,
    @SerializedName("hash") val hash: String?,
    @SerializedName("selected_option_id") val selectedOptionID: String? = null
)
