/*
 * Converts TopUpResponse to and from JSON for LoganSquare with Jackson's streaming API. parse
 * requires a top-level object, then visits each key, letting parseField set code and message. The
 * "data" object is delegated to the shared TopUpDataResponse mapper. serialize writes the same
 * three keys, skipping null properties and nesting the details object.
 */
package com.garlano.sellerwallet.data.api.response.topup

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare looks mappers up by the "$$JsonObjectMapper" suffix
class `TopUpResponse$$JsonObjectMapper` : JsonMapper<TopUpResponse>() {

    companion object  {
        /**
         * Obtained once per class load and reused by every parse and serialize call.
         */
        private val topUpDataResponseMapper : JsonMapper<TopUpDataResponse> = LoganSquare.mapperFor(TopUpDataResponse::class.java)
    }

    override fun parse(jp: JsonParser?): TopUpResponse? {
        val instance = TopUpResponse()
        // Advances an untouched parser to its first token before the object check.
        if (jp!!.currentToken == null) {
            jp.nextToken()
        }
        // A top-level value that is not an object is skipped, and the caller receives null.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            // The value token must be current before parseField reads it.
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // Skips unrecognised nested values. After the "data" parse the parser is already on
            // its closing brace, so nothing extra is consumed.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: TopUpResponse?, fieldName: String?, jp: JsonParser?) {
        if ("code" == fieldName) {
            // For example, "code":null gives null, while "code":0 gives 0.
            instance!!.code = if (jp!!.currentToken != JsonToken.VALUE_NULL) jp.valueAsInt else null
        }else if ("message" == fieldName) {
            instance!!.message = jp!!.getValueAsString(null)
        }else if ("data" == fieldName) {
            // The nested parse returns null for "data": null, replacing the default empty
            // instance.
            instance!!.topUpDataResponse = topUpDataResponseMapper.parse(jp)
        }
    }

    override fun serialize(
        `object`: TopUpResponse?,
        jsonGenerator: JsonGenerator?,
        writeStartAndEnd: Boolean
    ) {
        // False means the caller has already opened the enclosing object.
        if(writeStartAndEnd) {
            jsonGenerator!!.writeStartObject()
        }
        // Requires a non-null object; null properties produce no key.
        `object`!!.let {
            it.code?. let {
                jsonGenerator!!.writeNumberField("code", it)
            }
            it.message?. let {
                jsonGenerator!!.writeStringField("message", it)
            }
            it.topUpDataResponse?.let {
                jsonGenerator!!.writeFieldName("data")
                // Passing true makes the nested mapper emit its own braces after the "data" key.
                topUpDataResponseMapper.serialize(it, jsonGenerator, true)
            }
        }
        if(writeStartAndEnd) {
            jsonGenerator!!.writeEndObject()
        }
    }
}
