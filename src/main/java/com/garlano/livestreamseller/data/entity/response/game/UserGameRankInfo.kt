/*
 * Gson model of an InfoUser with correct-answer totals; its time total is an Int, though Rank
 * reads the same key as a Double.
 */
package com.garlano.livestreamseller.data.entity.response.game

import com.google.gson.annotations.SerializedName

data class UserGameRankInfo(
    @SerializedName("info_user")
    val infoUser: InfoUser?,
    @SerializedName("total_correct_answer")
    val totalCorrectAnswer: Int?,
    @SerializedName("total_time_correct_answer")
    val totalTimeCorrectAnswer: Int?
)
