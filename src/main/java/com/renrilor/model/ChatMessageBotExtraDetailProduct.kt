package com.renrilor.model

import com.google.gson.annotations.SerializedName
import com.garlano.core.util2.TextFormatter
import java.io.Serializable

data class ChatMessageBotExtraDetailProduct (
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("url")
    val url: String? = "",
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("price")
    private val price: Double? = null,
    @SerializedName("final_price")
    private val finalPrice: Double? = null,
    @SerializedName("product_id")
    private val productId: String? = null
) : Serializable {
    /**
     * Formats the whole đ of the price, such as 150000.0 as "150.000", then appends đ; this is
     * recomputed on every read.
     */
    val priceText: String
        get() = price?.let { TextFormatter.formatNumberString(it.toLong().toString()) + "đ" } ?: ""
    val finalPriceText: String
        get() = finalPrice?.let { TextFormatter.formatNumberString(it.toLong().toString()) + "đ" } ?: ""
}
