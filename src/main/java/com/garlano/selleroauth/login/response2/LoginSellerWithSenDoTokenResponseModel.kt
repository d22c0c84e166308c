/*
 * Top-level envelope of the Sendo token login reply as Gson parses it. Every field is nullable,
 * and the result mapper sends the nested result to the session and copies the other fields into
 * the status model.
 */
package com.garlano.selleroauth.login.response2

import com.google.gson.annotations.SerializedName

data class LoginSellerWithSenDoTokenResponseModel(
    @SerializedName("error")
    var error: ErrorResponseModel? = null,
    @SerializedName("params")
    var params: String? = null,
    @SerializedName("result")
    var loginSellerWithSenDoTokenResultModel: LoginSellerWithSenDoTokenResultModel? = null,
    @SerializedName("statusCode")
    var statusCode: Int? = null,
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("totalRecords")
    var totalRecords: Int? = null
)
