/*
 * Gson result for a game question: the player's answer, the correct answer, per-option summaries,
 * top users and an answer total. It is not Parcelable.
 */
package com.garlano.livestreamseller.data.entity.response.game

import com.google.gson.annotations.SerializedName

data class AnswerResult(
	@SerializedName("my_answer") private val myAnswer: String? = null,
	@SerializedName("question_answer") val questionAnswer: String? = null,
	@SerializedName("summary_question") val summaryQuestion: List<SummaryQuestion>? = null,
	@SerializedName("top_user") private val topUser: List<Any>? = null,
	@SerializedName("total_answer") val totalAnswer: Double? = null,
)
