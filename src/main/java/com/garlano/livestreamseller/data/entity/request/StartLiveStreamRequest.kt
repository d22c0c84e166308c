package com.garlano.livestreamseller.data.entity.request

import com.google.gson.annotations.SerializedName

/**
 * Starts a live with its banner, message and products.
 */
data class StartLiveStreamRequest(
    @SerializedName("banner") val banner: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("product_ids") val productIds: List<Int>?,
    @SerializedName("shop_id") val shopId: Int?,
    @SerializedName("viewer_id") val viewerId: String?,
    @SerializedName("source") val source: String?
)
