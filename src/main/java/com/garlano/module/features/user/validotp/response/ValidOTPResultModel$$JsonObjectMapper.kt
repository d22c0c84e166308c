/*
 * Maps ValidOTPResultModel to and from JSON, where the only key read or written is "metaData".
 * parse steps through the object's keys and passes each value to parseField, and serialize writes
 * the one string field.
 */
package com.garlano.module.features.user.validotp.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ValidOTPResultModel$$JsonObjectMapper` : JsonMapper<ValidOTPResultModel>() {
    override fun parse(parser: JsonParser): ValidOTPResultModel? {
        val obj = ValidOTPResultModel()
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Input that is not an object gives null, which the response mapper stores as a null
        // result.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(obj, fieldName, parser)
            parser.skipChildren()
        }
        return obj
    }

    override fun parseField(obj: ValidOTPResultModel, fieldName: String?, parser: JsonParser) {
        if ("metaData" == fieldName) {
            // A string value is taken as it is and scalars become text. For a nested object,
            // getValueAsString yields null, and parse's skipChildren then steps past the object.
            obj.metaData = parser.getValueAsString(null)
        }
    }

    override fun serialize(obj: ValidOTPResultModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A model built with the defaults still writes "metaData": "", because only a null value
        // is left out.
        if (obj.metaData != null) {
            jsonGenerator.writeStringField("metaData", obj.metaData)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
