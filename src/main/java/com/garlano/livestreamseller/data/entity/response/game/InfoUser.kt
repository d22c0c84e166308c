/*
 * Gson model of a user's avatar, customer id and full name, read from snake_case JSON keys.
 */
package com.garlano.livestreamseller.data.entity.response.game

import com.google.gson.annotations.SerializedName

data class InfoUser(
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("customer_id")
    val customerId: Int?,
    @SerializedName("full_name")
    val fullName: String?
)
