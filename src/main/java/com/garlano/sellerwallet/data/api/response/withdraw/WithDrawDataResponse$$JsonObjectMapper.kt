/*
 * Reads and writes WithDrawDataResponse as a flat JSON object of three string fields through
 * Jackson's streaming API. parse checks that the parser sits on an object start, then feeds each
 * key and its value to parseField, which keeps only the three known keys. serialize emits the
 * non-null fields, in alphabetical key order.
 */
package com.garlano.sellerwallet.data.api.response.withdraw

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * LoganSquare mapper for [WithDrawDataResponse].
 */
class `WithDrawDataResponse$$JsonObjectMapper` : JsonMapper<WithDrawDataResponse>() {
    override fun parse(jsonParser: JsonParser): WithDrawDataResponse? {
        val instance: WithDrawDataResponse = WithDrawDataResponse()
        // An unadvanced parser has no current token yet, so the first one is read here.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Non-object input, a JSON null included, is skipped and gives null.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName: String? = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips any object or array value under an unknown key so the loop stays on field
            // names.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: WithDrawDataResponse, fieldName: String?,
        jsonParser: JsonParser
    ) {
        // getValueAsString(null) gives null for a JSON null and for an object or array, and the
        // text for a number, so 120.5 becomes "120.5".
        if ("availableBalance".equals(fieldName)) {
            instance.availableBalance = jsonParser.getValueAsString(null)
        }
        else if ("createdAt".equals(fieldName)) {
            instance.createdAt = jsonParser.getValueAsString(null)
        }
        else if ("transactionId".equals(fieldName)) {
            instance.transactionId = jsonParser.getValueAsString(null)
        }
    }

    /**
     * Fields that are null are omitted, so they read back as their defaults; without
     * writeStartAndEnd the caller writes the braces.
     */
    override fun serialize(
        `object`: WithDrawDataResponse, jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.availableBalance != null) {
            jsonGenerator.writeStringField("availableBalance", `object`.availableBalance)
        }
        if (`object`.createdAt != null) {
            jsonGenerator.writeStringField("createdAt", `object`.createdAt)
        }
        if (`object`.transactionId != null) {
            jsonGenerator.writeStringField("transactionId", `object`.transactionId)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
