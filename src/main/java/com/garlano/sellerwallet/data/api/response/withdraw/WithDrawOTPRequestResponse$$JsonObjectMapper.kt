/*
 * Converts between JSON and WithDrawOTPRequestResponse with Jackson's streaming API. parse begins
 * from an instance holding the defaults, walks the keys of one object and lets parseField set code
 * and message. The JSON key "data" is sent to the shared nested mapper and stored in
 * withDrawOTPRequestDataResponse. serialize writes the non-null properties in the order code,
 * message, data, with the nested object written by that same mapper.
 */
package com.garlano.sellerwallet.data.api.response.withdraw

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * LoganSquare mapper for [WithDrawOTPRequestResponse].
 */
class `WithDrawOTPRequestResponse$$JsonObjectMapper` : JsonMapper<WithDrawOTPRequestResponse>() {
    /**
     * Resolved once on first use of the companion and shared by all instances, for both parsing
     * and writing the "data" object.
     */
    companion object {
        private val withDrawOTPRequestDataResponseMapper: JsonMapper<WithDrawOTPRequestDataResponse?> =
            LoganSquare.mapperFor(WithDrawOTPRequestDataResponse::class.java)
    }

    override fun parse(jsonParser: JsonParser): WithDrawOTPRequestResponse? {
        val instance: WithDrawOTPRequestResponse = WithDrawOTPRequestResponse()
        // Reads the first token when the parser has not been advanced yet.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Non-object input, a JSON null included, is skipped whole and gives null instead of an
        // empty instance.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName: String? = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips object or array values under unknown keys; after a nested parse the parser is
            // on END_OBJECT, so this does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: WithDrawOTPRequestResponse, fieldName: String?,
        jsonParser: JsonParser
    ) {
        // Missing keys keep their defaults, so a missing "code" stays 0 while an explicit null
        // gives null; a "data": null gives null through the nested parse.
        if ("code".equals(fieldName)) {
            instance.code = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        }
        else if ("message".equals(fieldName)) {
            instance.message = jsonParser.getValueAsString(null)
        }
        else if ("data".equals(fieldName)) {
            instance.withDrawOTPRequestDataResponse = withDrawOTPRequestDataResponseMapper.parse(jsonParser)
        }
    }

    /**
     * Null properties are omitted, so they read back as their defaults rather than null; with
     * writeStartAndEnd false the caller writes the braces.
     */
    override fun serialize(
        `object`: WithDrawOTPRequestResponse, jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.code != null) {
            jsonGenerator.writeNumberField("code", `object`.code!!.toInt())
        }
        if (`object`.message != null) {
            jsonGenerator.writeStringField("message", `object`.message)
        }
        if (`object`.withDrawOTPRequestDataResponse != null) {
            jsonGenerator.writeFieldName("data")
            withDrawOTPRequestDataResponseMapper.serialize(`object`.withDrawOTPRequestDataResponse, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
