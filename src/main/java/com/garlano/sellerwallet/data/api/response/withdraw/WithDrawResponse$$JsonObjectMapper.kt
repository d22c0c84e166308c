/*
 * Converts WithDrawResponse to and from JSON for LoganSquare, using Jackson's streaming parser and
 * generator. parse walks the top-level object key by key and hands each value to parseField, which
 * fills code, message and the nested data; the data part is delegated to the WithDrawDataResponse
 * mapper. serialize writes the same three keys back and leaves out any that are null.
 */
package com.garlano.sellerwallet.data.api.response.withdraw

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by its class name, so the name must stay as it is.
class `WithDrawResponse$$JsonObjectMapper` : JsonMapper<WithDrawResponse>() {

    private val withDrawDataMapper = LoganSquare.mapperFor(WithDrawDataResponse::class.java)
    override fun parse(jp: JsonParser?): WithDrawResponse? {
        // Keys missing from the JSON keep the constructor defaults: code 0, message "" and an
        // empty data object.
        val withdrawResponse = WithDrawResponse()
        // A fresh parser has no current token yet, so it is moved to the first one. Anything other
        // than an object start is skipped and gives null.
        if (jp?.currentToken == null) {
            jp?.nextToken()
        }
        if (jp?.currentToken != JsonToken.START_OBJECT) {
            jp?.skipChildren()
            return null
        }
        while (jp?.nextToken() != JsonToken.END_OBJECT) {
            val fieldName: String? = jp?.currentName
            jp?.nextToken()
            parseField(withdrawResponse, fieldName, jp)
            // Skips the nested content of a value that parseField did not read, such as an unknown
            // key holding an object.
            jp?.skipChildren()
        }
        return withdrawResponse
    }

    override fun parseField(jo: WithDrawResponse?, fieldName: String?, jp: JsonParser?) {
        when {
            "code" == fieldName -> {
                // JSON null is checked first so that it stays null and does not become
                // valueAsInt's fallback of 0.
                jo?.code = if (jp?.currentToken == JsonToken.VALUE_NULL) null else jp?.valueAsInt
            }
            "message" == fieldName -> jo?.message = jp?.getValueAsString(null)
            "data" == fieldName -> jo?.withDrawDataResponse = withDrawDataMapper.parse(jp)
        }
    }

    override fun serialize(`object`: WithDrawResponse?, jsonGenerator: JsonGenerator?, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator?.writeStartObject()
        }
        if (`object`?.code != null) {
            jsonGenerator?.writeNumberField("code", `object`.code!!)
        }
        if (`object`?.message != null) {
            jsonGenerator?.writeStringField("message", `object`.message)
        }
        if (`object`?.withDrawDataResponse != null) {
            jsonGenerator?.writeFieldName("data")
            // Passing true makes the nested mapper write its own braces after the "data" name.
            withDrawDataMapper.serialize(`object`.withDrawDataResponse, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator?.writeEndObject()
        }
    }
}
