/*
 * Converts the send-OTP request between objects and JSON for LoganSquare, using a Jackson
 * streaming parser and generator. parse walks one JSON object field by field and hands each value
 * to parseField, which keeps only "phone". serialize writes that one field back and leaves it out
 * when it is null.
 */
package com.garlano.module.features.user.sendotp.request

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `SendOTPRequestModel$$JsonObjectMapper` : JsonMapper<SendOTPRequestModel>() {
    override fun parse(jsonParser: JsonParser): SendOTPRequestModel? {
        val instance = SendOTPRequestModel()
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
            // Skips past any object or array value left unread, so an unknown nested field cannot
            // throw the loop out of step. It does nothing on scalar values.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: SendOTPRequestModel,
        fieldName: String?,
        jsonParser: JsonParser
    ) {
        if ("phone" == fieldName) {
            instance.phone = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(
        `object`: SendOTPRequestModel,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A phone that is absent from the input keeps the "" set by the constructor, and is
        // written back as "phone":"".
        if (`object`.phone != null) {
            jsonGenerator.writeStringField("phone", `object`.phone)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
