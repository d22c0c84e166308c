/*
 * Describes a live session. Gson reads its id from either "session_id" or "id", so both JSON
 * shapes map to one field.
 */
package com.garlano.livestreamseller.data.entity.response

import com.google.gson.annotations.SerializedName

data class SessionInfoData(

    @SerializedName(value = "session_id", alternate = ["id"])
    val id: String? = null,

    @SerializedName("room_name")
    val roomName: String? = null,

    @SerializedName("shop_name")
    val shopName: String? = null
)
