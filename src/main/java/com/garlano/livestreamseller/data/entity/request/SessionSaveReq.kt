package com.garlano.livestreamseller.data.entity.request

import com.google.gson.annotations.SerializedName

/**
 * Saves a live session's text and its products in order.
 */
data class SessionSaveReq(
    @SerializedName("user_id") val userId: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("products") val products: List<Product>?,
    @SerializedName("title") val title: String?
) {
    /**
     * One product of the session: its id, order number, position and pin flag.
     */
    data class Product(
        @SerializedName("product_id") val productId: Int?,
        @SerializedName("order_number") val orderNumber: Int?,
        @SerializedName("position") val position: Int?,
        @SerializedName("is_pinned") val isPinned: Int?
    )
}
