/*
 * Maps WithDrawOTPRequestDataResponse to and from a JSON object holding a single verifyRequestId
 * string. parse checks for an object start and hands each key to parseField, which keeps only
 * verifyRequestId. serialize writes that key only when its value is non-null.
 */
package com.garlano.sellerwallet.data.api.response.withdraw

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * LoganSquare mapper for [WithDrawOTPRequestDataResponse].
 */
class `WithDrawOTPRequestDataResponse$$JsonObjectMapper` : JsonMapper<WithDrawOTPRequestDataResponse>() {
    override fun parse(jsonParser: JsonParser): WithDrawOTPRequestDataResponse? {
        val instance: WithDrawOTPRequestDataResponse = WithDrawOTPRequestDataResponse()
        // Reads the first token when the parser has not been advanced yet.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Anything but an object, a JSON null included, is skipped and yields null.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName: String? = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Discards object or array values that parseField did not read, such as those under
            // other keys.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: WithDrawOTPRequestDataResponse, fieldName: String?,
        jsonParser: JsonParser
    ) {
        // A JSON null, object or array value gives null here; a number is kept as its text.
        if ("verifyRequestId".equals(fieldName)) {
            instance.verifyRequestId = jsonParser.getValueAsString(null)
        }
    }

    /**
     * A null verifyRequestId writes nothing, so it reads back as the default; without
     * writeStartAndEnd the caller supplies the braces.
     */
    override fun serialize(
        `object`: WithDrawOTPRequestDataResponse, jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.verifyRequestId != null) {
            jsonGenerator.writeStringField("verifyRequestId", `object`.verifyRequestId)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
