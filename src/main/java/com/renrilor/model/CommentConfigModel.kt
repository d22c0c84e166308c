/*
 * Reads not_answer_count as text into totalUnReply, and filter_config as a list of
 * string-to-string maps.
 */
package com.renrilor.model

import com.google.gson.annotations.SerializedName

data class CommentConfigModel(@SerializedName("not_answer_count") val totalUnReply: String = "",
                              @SerializedName("filter_config") val filterConfig: ArrayList<HashMap<String, String>>? = null)
