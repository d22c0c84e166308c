/*
 * Order mapped from JSON increment_id and items; in-code construction defaults incrementId to 0
 * and items to null.
 */
package com.renrilor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class ChatMessageBotExtraDataVoucher (
        @SerializedName("increment_id")
        var incrementId: Long? = 0,
        @SerializedName("items")
        var items: ArrayList<ChatMessageBotExtraDetailVoucher>? = null
) : Serializable
