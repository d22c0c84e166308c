/*
 * Maps the top-level cash limit envelope of code, message and a "data" object, the start of a
 * chain in which "data" goes to the CashLimitDataResponse mapper and its "records" to the record
 * mapper. Parsing and serializing follow the same field loop and optional-brace pattern as those
 * mappers.
 */
package com.garlano.sellerwallet.data.api.response.cashlimit

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * The defaults (0, "" and an empty data object) remain whenever a key is absent.
 */
data class CashLimitResponse(
    var code: Int? = 0,
    var cashLimitDataResponse: CashLimitDataResponse? = CashLimitDataResponse(),
    var message: String? = ""
)

// Named by LoganSquare's "$$JsonObjectMapper" convention so that the library can find it.
class `CashLimitResponse$$JsonObjectMapper` : JsonMapper<CashLimitResponse>() {

    override fun parse(jsonParser: JsonParser): CashLimitResponse? {
        val instance = CashLimitResponse()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        `object`: CashLimitResponse,
        fieldName: String?,
        jsonParser: JsonParser
    ) {
        // A "data" value that is not an object makes the data mapper return null. For "code", only
        // a JSON null gives null; otherwise valueAsInt converts numeric text, so "200" becomes 200
        // while a non-numeric string becomes 0.
        when (fieldName) {
            "data" -> `object`.cashLimitDataResponse =
                objectMapper.parse(jsonParser)
            "code" -> `object`.code =
                if (jsonParser.currentToken !== JsonToken.VALUE_NULL) jsonParser.valueAsInt else null
            "message" -> `object`.message = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(
        `object`: CashLimitResponse,
        jsonGenerator: JsonGenerator,
        writeStartAndEndObject: Boolean
    ) {
        if (writeStartAndEndObject) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.cashLimitDataResponse !== null) {
            jsonGenerator.writeFieldName("data")
            // Passing true makes the data mapper write its own braces after the "data" key.
            objectMapper.serialize(`object`.cashLimitDataResponse, jsonGenerator, true)
        }
        if (`object`.code !== null) {
            // code is a mutable property, so the null check above cannot smart-cast it and !! is
            // needed.
            jsonGenerator.writeNumberField("code", `object`.code!!)
        }
        if (`object`.message !== null) {
            jsonGenerator.writeStringField("message", `object`.message)
        }
        if (writeStartAndEndObject) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        private val objectMapper: JsonMapper<CashLimitDataResponse> =
            LoganSquare.mapperFor(CashLimitDataResponse::class.java)
    }
}
