/*
 * Top-level registration response holding the result and status JSON objects. Each defaults to an
 * empty instance when its key is absent, but stays null when the JSON sends null.
 */
package com.garlano.selleroauth.c.c.registration.response

import com.google.gson.annotations.SerializedName

data class RegisterSenDoIDRemoteResponseModel constructor(
    @SerializedName("result")
    val registerSenDoIDRemoteResultModel: RegisterSenDoIDRemoteResultModel? = RegisterSenDoIDRemoteResultModel(),
    @SerializedName("status")
    val registerSenDoIDRemoteStatusModel: RegisterSenDoIDRemoteStatusModel? = RegisterSenDoIDRemoteStatusModel()
)
