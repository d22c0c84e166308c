/*
 * Gson model grouping one Customer, a list of Rank rows and a gamer total, all nullable.
 */
package com.garlano.livestreamseller.data.entity.response.game

import com.google.gson.annotations.SerializedName

data class GameRank(
    @SerializedName("customer")
    val customer: Customer?,
    @SerializedName("rank_list")
    val rankList: List<Rank>?,
    @SerializedName("total_gamer")
    val totalGamer: Int?
)
