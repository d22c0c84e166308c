/*
 * Gson model holding one customer's rank and that customer's UserGameRankInfo, either of which may
 * be null.
 */
package com.garlano.livestreamseller.data.entity.response.game

import com.google.gson.annotations.SerializedName

data class Customer(
    @SerializedName("rank")
    val rank: Int?,
    @SerializedName("user_game_rank_info")
    val userGameRankInfo: UserGameRankInfo?
)
