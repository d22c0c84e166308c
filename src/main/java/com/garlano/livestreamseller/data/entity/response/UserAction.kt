/*
 * Flat Gson model for one user or session event in a stream, merging viewer, award and product or
 * question fields so unused ones keep their defaults.
 */
package com.garlano.livestreamseller.data.entity.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin provides a no-argument constructor and keys missing
 * from the JSON keep these values; action has no SerializedName and maps to "action", count reads
 * "count_for_action_type", and createdAt ("created_at") and createAt ("create_at") are distinct
 * keys. userId and userName are non-null types, yet Gson's reflection can still store a JSON null
 * in them.
 */
data class UserAction(
    var action: Int = 0,

    @SerializedName("user_id")
    var userId: String = "",
    @SerializedName("user_name")
    var userName: String = "",


    @SerializedName("total_shares")
    val totalShares: Int? = null,
    @SerializedName("followers")
    val followers: Int? = null,

    @SerializedName("coin")
    val coin: Int? = null,
    @SerializedName("created_at")
    val createdAt: Int? = null,
    @SerializedName("created_by")
    val createdBy: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("session_id")
    val sessionId: String? = null,
    @SerializedName("shop_id")
    val shopId: Int? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("top_award")
    val topAward: Int? = null,
    @SerializedName("top_award_coin")
    val topAwardCoin: Int? = null,
    @SerializedName("id")
    val id: String? = null,


    @SerializedName("product_id")
    val productId: Int? = 0,
    @SerializedName("time_answer")
    val timeAnswer: Int? = 0,
    @SerializedName("start_time")
    val startTime: Int? = 0,
    @SerializedName("end_time")
    val endTime: Int? = 0,
    @SerializedName("option")
    val option: Int? = 0,
    @SerializedName("image")
    val image: List<String>? = listOf(),
    @SerializedName("type")
    val type: Int? = 0,
    @SerializedName("sort")
    val sort: Int? = 0,
    @SerializedName("is_demo")
    val isDemo: Int? = 0,
    @SerializedName("count_down")
    val countDown: Int? = 0,
    @SerializedName("message")
    val message: String? = "",

    @SerializedName("count_for_action_type")
    val count: Int? = 0,
    @SerializedName("fpt_id")
    val fptId: Int? = 0,
    @SerializedName("create_at")
    val createAt: Int? = 0,
)
