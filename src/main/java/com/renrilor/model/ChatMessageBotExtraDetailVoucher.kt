/*
 * Serializable order item mapped from JSON name, image_url and product_id; name defaults to empty,
 * the others to null.
 */
package com.renrilor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatMessageBotExtraDetailVoucher (
        @SerializedName("name")
        var name: String? = "",
        @SerializedName("image_url")
        var imageUrl: String? = null,
        @SerializedName("product_id")
        var productId: String? = null
) : Serializable
