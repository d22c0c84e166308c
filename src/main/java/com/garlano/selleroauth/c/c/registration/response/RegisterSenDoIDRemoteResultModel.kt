/*
 * Groups the data and metaData objects inside the response's result. The mapper reads the user
 * fields from data and only the token from metaData.
 */
package com.garlano.selleroauth.c.c.registration.response

import com.google.gson.annotations.SerializedName

data class RegisterSenDoIDRemoteResultModel constructor(
    @SerializedName("data")
    val registerSenDoIDRemoteDataModel: RegisterSenDoIDRemoteDataModel? = RegisterSenDoIDRemoteDataModel(),
    @SerializedName("metaData")
    val registerSenDoIDRemoteMetaDataModel: RegisterSenDoIDRemoteMetaDataModel? = RegisterSenDoIDRemoteMetaDataModel()
)
