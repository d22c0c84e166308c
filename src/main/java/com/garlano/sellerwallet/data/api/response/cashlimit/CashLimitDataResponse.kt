/*
 * Converts between CashLimitDataResponse and a JSON object whose "records" array holds the
 * records, handing each array element to the record mapper that LoganSquare resolves in the
 * companion. parse steps the parser onto the opening brace, then reads one field name at a time,
 * moves onto its value and lets parseField consume it. serialize writes the same shape back.
 */
package com.garlano.sellerwallet.data.api.response.cashlimit

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * The JSON key is "records", not the property name. A missing key keeps the default empty list,
 * while a present but non-array value such as null sets the property to null.
 */
data class CashLimitDataResponse(
    var cashLimitRecordResponses: List<CashLimitRecordResponse>? = ArrayList()
)

// Named by LoganSquare's "$$JsonObjectMapper" convention so that the library can find it.
class `CashLimitDataResponse$$JsonObjectMapper` : JsonMapper<CashLimitDataResponse>() {

    override fun parse(jsonParser: JsonParser): CashLimitDataResponse? {
        val instance = CashLimitDataResponse()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A top-level JSON null or array yields null; for an array, skipChildren first moves the
        // parser past its whole content.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // For an unknown key with an object value, this jumps to its closing brace so the next
            // nextToken reads the following key; after "records" the parser already sits on
            // END_ARRAY, where this does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        `object`: CashLimitDataResponse,
        fieldName: String?,
        jsonParser: JsonParser
    ) {
        when (fieldName) {
            "records" -> {
                if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                    val items = ArrayList<CashLimitRecordResponse>()
                    while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                        items.add(objectMapper.parse(jsonParser))
                    }
                    `object`.cashLimitRecordResponses = items
                } else {
                    `object`.cashLimitRecordResponses = null
                }
            }
        }
    }

    override fun serialize(
        `object`: CashLimitDataResponse,
        jsonGenerator: JsonGenerator,
        writeStartAndEndObject: Boolean
    ) {
        if (writeStartAndEndObject) {
            jsonGenerator.writeStartObject()
        }
        val cashLimitRecordResponses = `object`.cashLimitRecordResponses
        // A null list omits the key entirely, whereas an empty list writes "records":[].
        if (cashLimitRecordResponses != null) {
            jsonGenerator.writeFieldName("records")
            jsonGenerator.writeStartArray()
            for (item in cashLimitRecordResponses) {
                if (item != null) {
                    objectMapper.serialize(item, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEndObject) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        private val objectMapper: JsonMapper<CashLimitRecordResponse> =
            LoganSquare.mapperFor(CashLimitRecordResponse::class.java)
    }
}
