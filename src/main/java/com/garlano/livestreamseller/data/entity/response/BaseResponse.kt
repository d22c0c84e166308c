/*
 * Shared base for response payloads: carries the "status" and "message" JSON fields that
 * subclasses inherit.
 */
package com.garlano.livestreamseller.data.entity.response

import com.google.gson.annotations.SerializedName

abstract class BaseResponse(
    @SerializedName("status")
    var status: Int? = -1,

    @SerializedName("message")
    var message: String? = null
)
