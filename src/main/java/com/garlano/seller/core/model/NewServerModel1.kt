/*
 * Lenient org.json parser for an upload reply. It flattens the top-level status, success and
 * result fields together with the nested error message and details into one object.
 */
package com.garlano.seller.core.model

import org.json.JSONObject

class NewServerModel1 {
    var statusCode = "0"
    var success : Boolean? = false
    var result = ""

    //error
    var message = ""
    var detail = ""

    companion object {
        fun parseData(json: String): NewServerModel1? {
            // Malformed JSON yields null. Missing keys fall back to defaults; with no success key,
            // for example, success is false.
            return try {
                val jsonObject = JSONObject(json)
                val model = NewServerModel1()
                model.statusCode = jsonObject.optString("statusCode", "0")
                model.success = jsonObject.optBoolean("success", false)
                model.result = jsonObject.optString("result")

                val errorObject = jsonObject.optJSONObject("error")
                // Without an error object, message and detail stay empty strings.
                if (errorObject != null) {
                    model.message = errorObject.optString("message")
                    model.detail = errorObject.optString("details")
                }
                model
            } catch (e: Exception) {
                null
            }
        }
    }
}
