/*
 * Label, product list and order; without SerializedName, Gson uses these field names as JSON keys.
 */
package com.renrilor.model

import java.io.Serializable
import java.util.ArrayList

data class ChatMessageBotExtraData (
        var label: String? = "",
        val products: ArrayList<ChatMessageBotExtraDetailProduct>? = null,
        var order: ChatMessageBotExtraDataVoucher? = null
) : Serializable
