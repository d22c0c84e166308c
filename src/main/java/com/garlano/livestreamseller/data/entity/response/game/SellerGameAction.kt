/*
 * Gson model with a message, string question and session ids and a numeric type code, each
 * nullable.
 */
package com.garlano.livestreamseller.data.entity.response.game

import com.google.gson.annotations.SerializedName

data class SellerGameAction(
    @SerializedName("message")
    val message: String?,
    @SerializedName("question_id")
    val questionId: String?,
    @SerializedName("session_id")
    val sessionId: String?,
    @SerializedName("type")
    val type: Int?
)
