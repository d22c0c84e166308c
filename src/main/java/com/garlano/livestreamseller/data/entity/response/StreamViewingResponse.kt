/*
 * Gson model of a live viewing update that carries its own message and status fields instead of
 * extending BaseResponse.
 */
package com.garlano.livestreamseller.data.entity.response

import com.google.gson.annotations.SerializedName

data class StreamViewingResponse(
    @SerializedName("data")
    var data: Data? = Data(),
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("status")
    var status: Int? = 0
) {
    /**
     * Absent keys keep these defaults; totalView is a String while currentView is an Int, and
     * productIds defaults to null.
     */
    data class Data(
        @SerializedName("current_view")
        var currentView: Int? = 0,
        @SerializedName("type")
        var type: String? = "",
        @SerializedName("notify_message")
        var notifyMessage: String? = "",
        @SerializedName("total_view")
        var totalView: String? = "",
        @SerializedName("product_ids")
        var productIds: List<String>? = null
    )
}
