/*
 * Gson model of a store's payment settings. @SerializedName maps each snake_case key to a nullable
 * property, and keys absent from the JSON keep the declared defaults.
 */
package com.renrilor.feature.paymentmethod

import com.google.gson.annotations.SerializedName

class PaymentMethodConfig(
    @SerializedName("store_id") var storeId: Long? = 0L,
    @SerializedName("use_cod") var useCod: Boolean? = false,
    @SerializedName("use_sen_pay") var useEvreVex: Boolean? = false,
    @SerializedName("created_user") var createdUser: String? = "",
    @SerializedName("updated_user") var updatedUser: String? = "",
    @SerializedName("seq_no") var seqNo: Int? = 0,
    @SerializedName("primary_term") var primaryTerm: Int? = 0
)
