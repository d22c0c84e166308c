/*
 * Holds a Model reply whose result carries two flags, a seller support fee difference and a
 * warning message, each matched to its snake_case JSON key by @SerializedName.
 */
package com.garlano.seller.order.features.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlano.seller.core.model.Model
import java.io.Serializable

data class MergeOrdertRes(val result: Result) : Model() {
    /**
     * Every field has a default, so a missing key leaves false, 0 or an empty string. An explicit
     * JSON null still yields null because the types are nullable.
     */
    data class Result(
        @Expose
        @SerializedName("is_success")
        val isSuccess: Boolean? = false,
        @Expose
        @SerializedName("is_difference_fee")
        val isDifferenceFee: Boolean? = false,
        @Expose
        @SerializedName("difference_seller_support_fee")
        val differenceSellerSupportFee: Long? = 0,
        @Expose
        @SerializedName("warning_message")
        val warningMessage: String? = ""
    ) : Serializable
}
