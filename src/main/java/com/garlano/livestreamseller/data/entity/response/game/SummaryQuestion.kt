/*
 * Gson model pairing a code string with an integer total, both nullable.
 */
package com.garlano.livestreamseller.data.entity.response.game

import com.google.gson.annotations.SerializedName

data class SummaryQuestion(
    @SerializedName("code")
    val code: String?,
    @SerializedName("total")
    val total: Int?
)
