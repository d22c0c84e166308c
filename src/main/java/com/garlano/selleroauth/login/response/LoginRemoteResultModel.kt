/*
 * Result part of the login response, wrapping the metadata that carries the token.
 */
package com.garlano.selleroauth.login.response

import com.google.gson.annotations.SerializedName

class LoginRemoteResultModel(
    @SerializedName("metaData")
    val metaData: LoginRemoteMetaDataModel? = LoginRemoteMetaDataModel(),
)
