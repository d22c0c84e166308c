/*
 * Groups the profile under "data" and the token under "metaData"; each falls back to an empty
 * model when its key is absent.
 */
package com.garlano.selleroauth.data.remote.validate.response

import com.google.gson.annotations.SerializedName

data class ValidateRemoteResultModel(
    @SerializedName("data")
    val validateRemoteDataModel: ValidateRemoteDataModel? = ValidateRemoteDataModel(),
    @SerializedName("metaData")
    val validateRemoteMetaDataModel: ValidateRemoteMetaDataModel? = ValidateRemoteMetaDataModel()
)
