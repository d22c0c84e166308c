/*
 * Gson model for the reply to starting a live stream, with the LiveStreamData payload under "data"
 * possibly null.
 */
package com.garlano.livestreamseller.data.entity.response

import com.google.gson.annotations.SerializedName

data class StartLiveStreamResponse(
    @SerializedName("data")
    var data: LiveStreamData?
) : BaseResponse()
