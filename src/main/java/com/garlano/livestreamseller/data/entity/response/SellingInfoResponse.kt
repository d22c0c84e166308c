/*
 * Models a response whose nested Data object holds the seller's last live session plus related
 * notice, help link, start and service fields.
 */
package com.garlano.livestreamseller.data.entity.response

import com.google.gson.annotations.SerializedName

data class SellingInfoResponse(
    @SerializedName("data")
    var data: Data? = null
) : BaseResponse() {

    /**
     * Every field has a null default, so keys missing from the JSON leave it null.
     */
    data class Data(
        @SerializedName("gameurlhelp")
        var gameUrlHelp: String? = null,

        @SerializedName("notify_message")
        var notifyMessage: String? = null,

        @SerializedName("last_session")
        var lastSession: LiveStreamData? = null,

        @SerializedName("started")
        var started: Int? = null,

        @SerializedName("stream_service")
        var streamService: String? = null
    )
}
