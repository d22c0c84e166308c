/*
 * Turns a raw JSON response string into a NewServerModel with status code, success flag and result
 * text, plus message and details when an "error" object is present. Text that is not valid JSON
 * yields null instead of throwing.
 */
package com.garlano.seller.core.dataservice.model

import org.json.JSONObject

class NewServerModel {
    var statusCode: String? = "0"
    var success: Boolean? = false
    var result: String? = ""
    var message: String? = ""
    var detail: String? = ""

    companion object {
        /**
         * Absent keys keep safe defaults. A body of {"success":true} gives statusCode "0", success
         * true and result "", and message and detail stay "" because there is no error object.
         */
        fun parseData(json: String): NewServerModel? {
            return try {
                val jsonResponse = JSONObject(json)
                
                val newServerModel = NewServerModel().apply {
                    statusCode = jsonResponse.optString("statusCode", "0")
                    success = jsonResponse.optBoolean("success", false)
                    result = jsonResponse.optString("result")
                    
                    val errorObject = jsonResponse.optJSONObject("error")
                    if (errorObject != null) {
                        message = errorObject.optString("message")
                        detail = errorObject.optString("details")
                    }
                }
                
                newServerModel
            } catch (e: Exception) {
                null
            }
        }
    }
}
