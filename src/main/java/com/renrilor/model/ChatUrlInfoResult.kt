/*
 * Holds the title, description and image text read from JSON; the "image" key lands in thumbnail,
 * and in code each field defaults to an empty string.
 */
package com.renrilor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatUrlInfoResult(
        @SerializedName("title")
        val title: String? = "",
        @SerializedName("description")
        val description: String? = "",
        @SerializedName("image")
        val thumbnail: String? = "") : Serializable
