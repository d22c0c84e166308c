/*
 * Abstract base that lets Gson fill optional "result" and "message" strings, which stay private
 * and null unless present in the JSON.
 */
package com.garlano.livestreamseller.data.entity.response.chat

import com.google.gson.annotations.SerializedName

abstract class BaseResponse(
    @SerializedName("result") private var result: String? = null,
    @SerializedName("message") private var message: String? = null,
)
