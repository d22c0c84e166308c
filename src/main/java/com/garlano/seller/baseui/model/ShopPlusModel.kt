/*
 * Gson maps snake_case JSON keys onto these nullable, defaulted fields of activation state, date
 * strings and a percent, and absent keys keep the defaults.
 */
package com.garlano.seller.baseui.model

import com.google.gson.annotations.SerializedName

data class ShopPlusModel (
    @SerializedName("expire_date")
    val expireDate: String? = "",

    @SerializedName("is_active")
    val isActive: Boolean? = false,

    @SerializedName("is_active_date")
    val isActiveDate: String? = "",

    @SerializedName("percent")
    val percent: Double? = 0.0,

    @SerializedName("request_is_active_date")
    val requestIsActiveDate: String? = ""
)
