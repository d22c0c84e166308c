/*
 * Wraps a JSON "data" array of FilterItem entries alongside the inherited status and message.
 */
package com.garlano.livestreamseller.data.entity.response

import com.google.gson.annotations.SerializedName

data class FilterListRes(

    @SerializedName("data")
    var data: List<FilterItem>? = null
): BaseResponse()
