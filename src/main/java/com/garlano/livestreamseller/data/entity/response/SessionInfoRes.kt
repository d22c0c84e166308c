/*
 * Declares its own status and message instead of extending BaseResponse, so here status defaults
 * to null rather than -1.
 */
package com.garlano.livestreamseller.data.entity.response

import com.google.gson.annotations.SerializedName

data class SessionInfoRes(
    @SerializedName("data")
    val data: SessionInfoData? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("status")
    val status: Int? = null
)
