/*
 * Top-level validate response; "result" and "status" each default to an empty instance, so a
 * missing key gives an object, not null.
 */
package com.garlano.selleroauth.data.remote.validate.response

import com.google.gson.annotations.SerializedName

data class ValidateRemoteResponseModel(
    @SerializedName("result")
    val validateRemoteResultModel: ValidateRemoteResultModel? = ValidateRemoteResultModel(),
    @SerializedName("status")
    val validateRemoteStatusModel: ValidateRemoteStatusModel? = ValidateRemoteStatusModel()
)
