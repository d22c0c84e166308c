package com.garlano.livestreamseller.data.entity.request

import com.google.gson.annotations.SerializedName

/**
 * Ends the running live; playback 1 keeps its recording for replay.
 */
data class StopLiveStreamReq(@SerializedName("playback") val playback: Int?)
