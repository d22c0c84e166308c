package com.garlano.livestreamseller.data.entity.request

import com.google.gson.annotations.SerializedName

/**
 * Shows (1) or hides (0) a live in the shop's list for buyers.
 */
data class ShowHideLiveReq(@SerializedName("display_status") val displayStatus: Int?)
