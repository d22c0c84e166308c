/*
 * Gson-mapped extra pairing a type string, empty by default, with optional data.
 */
package com.renrilor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatMessageBotExtra(
        @SerializedName("type")
        var type: String? = "",
        @SerializedName("data")
        var data: ChatMessageBotExtraData? = null
) : Serializable
