/*
 * Reads and writes TopUpConfirmOTPResponse as JSON for LoganSquare, using Jackson's streaming
 * parser and generator. parse checks that the input starts an object, then loops over its keys and
 * passes each value to parseField. parseField sets the JSON "data" object on topUpDataResponse
 * through the shared TopUpDataResponse mapper. serialize emits code, message and data in that
 * order and leaves out any property that is null.
 */
package com.garlano.sellerwallet.data.api.response.topup

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare looks mappers up by the "$$JsonObjectMapper" suffix
class `TopUpConfirmOTPResponse$$JsonObjectMapper` : JsonMapper<TopUpConfirmOTPResponse>() {
    companion object  {
        /**
         * Fetched once from LoganSquare's registry and shared for reading and writing the nested
         * object.
         */
        private val topUpDataResponseMapper : JsonMapper<TopUpDataResponse> = LoganSquare.mapperFor(TopUpDataResponse::class.java)
    }

    override fun parse(jp: JsonParser?): TopUpConfirmOTPResponse? {
        val instance = TopUpConfirmOTPResponse()
        // A fresh parser starts with no current token, so one step is needed to reach the opening
        // brace.
        if (jp!!.currentToken == null) {
            jp.nextToken()
        }
        // A body that is not an object, such as [] or null, is skipped and returns null.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            // Steps off the key onto its value before dispatching.
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // This discards nested content under keys that parseField ignored. It is a no-op after
            // scalars and after the nested mapper, which stops on the closing brace.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: TopUpConfirmOTPResponse?,
        fieldName: String?,
        jp: JsonParser?
    ) {
        if ("code" == fieldName) {
            // An explicit JSON null is kept as null rather than falling back to 0.
            instance!!.code = if (jp!!.currentToken != JsonToken.VALUE_NULL) jp.valueAsInt else null
        }else if ("message" == fieldName) {
            instance!!.message = jp!!.getValueAsString(null)
        }else if ("data" == fieldName) {
            // If the key is missing, the default empty TopUpDataResponse stays; an explicit null
            // or a non-object value sets null.
            instance!!.topUpDataResponse = topUpDataResponseMapper.parse(jp)
        }

    }

    override fun serialize(
        `object`: TopUpConfirmOTPResponse?,
        jsonGenerator: JsonGenerator?,
        writeStartAndEnd: Boolean
    ) {
        // When this is false, the caller owns the surrounding braces and only the fields go out.
        if(writeStartAndEnd) {
            jsonGenerator!!.writeStartObject()
        }
        // Throws if the object is null. Null properties are omitted, not written as JSON null.
        `object`!!.let {
            it.code?. let {
                jsonGenerator!!.writeNumberField("code", it)
            }
            it.message?. let {
                jsonGenerator!!.writeStringField("message", it)
            }
            it.topUpDataResponse?.let {
                jsonGenerator!!.writeFieldName("data")
                // With true, the nested mapper opens and closes the "data" object itself.
                topUpDataResponseMapper.serialize(it, jsonGenerator, true)
            }

        }
        if(writeStartAndEnd) {
            jsonGenerator!!.writeEndObject()
        }
    }
}
