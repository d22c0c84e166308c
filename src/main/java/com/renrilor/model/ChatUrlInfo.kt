/*
 * Wraps the single object Gson reads from the JSON "result" key; it is null when absent.
 */
package com.renrilor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatUrlInfo(
        @SerializedName("result")
        val result: ChatUrlInfoResult? = null) : Serializable
