/*
 * Reads and writes ConfirmOTPErrorDetailsResponse as a flat JSON object with the string keys
 * "message" and "propertyName", using LoganSquare's JsonMapper contract over Jackson streaming.
 * parse enters the object and passes each key/value pair to parseField, which fills the matching
 * property. serialize writes back only the properties that are not null.
 */
package com.garlano.sellerwallet.data.api.response.confirmotp

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

class `ConfirmOTPErrorDetailsResponse$$JsonObjectMapper` :
    JsonMapper<ConfirmOTPErrorDetailsResponse>() {
    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): ConfirmOTPErrorDetailsResponse? {
        val confirmOTPErrorDetails = ConfirmOTPErrorDetailsResponse()
        // A parser that has not been advanced yet has no current token, so it is stepped once. A
        // nested call already sits on the value's first token.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            // A null, string or number value yields null rather than an empty object.
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName

            jsonParser.nextToken()
            parseField(confirmOTPErrorDetails, fieldName, jsonParser)
            // For an unknown key whose value is an object or array, this skips to the closing
            // token, so the loop's nextToken reaches the next key.
            jsonParser.skipChildren()
        }
        return confirmOTPErrorDetails
    }

    @Throws(IOException::class)
    override fun parseField(
        confirmOTPErrorDetails: ConfirmOTPErrorDetailsResponse,
        fieldName: String?,
        jsonParser: JsonParser
    ) {
        if ("message" == fieldName) {
            confirmOTPErrorDetails.message = jsonParser.getValueAsString(null)
        } else if ("propertyName" == fieldName) {
            confirmOTPErrorDetails.propertyName = jsonParser.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(
        confirmOTPErrorDetails: ConfirmOTPErrorDetailsResponse,
        generator: JsonGenerator,
        writeStartAndEndObject: Boolean
    ) {
        if (writeStartAndEndObject) {
            generator.writeStartObject()
        }
        if (confirmOTPErrorDetails.message != null) {
            generator.writeStringField("message", confirmOTPErrorDetails.message)
        }
        if (confirmOTPErrorDetails.propertyName != null) {
            generator.writeStringField("propertyName", confirmOTPErrorDetails.propertyName)
        }
        if (writeStartAndEndObject) {
            generator.writeEndObject()
        }
    }
}
