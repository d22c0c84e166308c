/*
 * Top-level login response with "result" and "status" parts. Each part defaults to an empty model
 * when its key is missing.
 */
package com.garlano.selleroauth.login.response

import com.google.gson.annotations.SerializedName

class LoginRemoteResponseModel(
    @SerializedName("result")
    val result: LoginRemoteResultModel? = LoginRemoteResultModel(),

    @SerializedName("status")
    val status: LoginRemoteStatusModel? = LoginRemoteStatusModel()
)
