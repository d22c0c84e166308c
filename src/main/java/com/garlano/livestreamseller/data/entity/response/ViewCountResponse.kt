/*
 * Gson model for a view count reply, holding the total as a nullable Int under "data".
 */
package com.garlano.livestreamseller.data.entity.response

import com.google.gson.annotations.SerializedName

class ViewCountResponse(
    @SerializedName("data")
    var data: Data?
): BaseResponse() {
    data class Data(
        @SerializedName("total_view")
        var totalView: Int?
    )
}
