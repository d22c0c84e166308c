package com.garlano.livestreamseller.data.entity.request.chat

import com.google.gson.annotations.SerializedName

/**
 * A viewer to block from the live chat.
 */
data class BlockUserChatReq(
    @SerializedName("user_name") val userName: String?,
    @SerializedName("user_id") val userId: String?
)
