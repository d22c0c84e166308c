/*
 * Holds the captcha payload that Gson reads from JSON. Each field is nullable and falls back to
 * empty or zero when its key is absent.
 */
package com.garlano.selleroauth.captcha.remote.model

import com.google.gson.annotations.SerializedName

data class CaptchaRemoteDataModel(
    @SerializedName("bg")
    val bg: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("puzzle")
    val puzzle: String? = "",
    @SerializedName("puzzle_y")
    val puzzleY: Float? = 0f,
    @SerializedName("timestamp")
    val timestamp: Long? = 0L,
)
