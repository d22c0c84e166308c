/*
 * Gson model of one payment method's state for a store; absent keys keep the declared defaults.
 */
package com.renrilor.feature.paymentmethod

import com.google.gson.annotations.SerializedName

class PaymentMethodInfo(
    @SerializedName("id") var id: String? = "",
    @SerializedName("store_id") var storeId: Long? = 0L,
    @SerializedName("is_active") var isActive: Boolean? = false,
    @SerializedName("is_can_update") var isCanUpdate: Boolean? = false
)
