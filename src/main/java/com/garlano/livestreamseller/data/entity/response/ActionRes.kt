/*
 * The Gson shape of a response holding a list of action items under data.items, plus the fields it
 * inherits from BaseResponse.
 */
package com.garlano.livestreamseller.data.entity.response

import com.google.gson.annotations.SerializedName

/**
 * The viewers' actions on a live so far (likes, questions, orders), newest last.
 */
data class ActionRes(
    @SerializedName("data") val data: Data? = null
) : BaseResponse() {
    data class Data(
        @SerializedName("items") val items: List<Item>? = null
    ) {
        /**
         * Every parameter has a default, so a field missing from the JSON keeps it: count and
         * fptId become 0. An explicit JSON null still sets them to null.
         */
        data class Item(
            @SerializedName("count_for_action_type") val count: Int? = 0,
            @SerializedName("fpt_id") val fptId: Int? = 0,
            @SerializedName("full_name") val fullName: String? = null,
            @SerializedName("action_type") val actionType: Int? = null,
            @SerializedName("message") val message: String? = null
        )
    }
}
