/*
 * Reads and writes ValidOTPUpdatePhoneRequestModel as JSON for LoganSquare, key by key, with
 * Jackson's streaming API. The code travels under the key "otp" here, not "otp_code" as in
 * ValidOTPRequestModel, although both classes call the property otpCode. Renaming either key
 * changes what goes over the wire.
 */
package com.garlano.module.features.user.validotp.request

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ValidOTPUpdatePhoneRequestModel$$JsonObjectMapper` : JsonMapper<ValidOTPUpdatePhoneRequestModel>() {
    override fun parse(parser: JsonParser): ValidOTPUpdatePhoneRequestModel? {
        val obj = ValidOTPUpdatePhoneRequestModel()
        // The parser is advanced only if it has not been started yet. An outer mapper may hand it
        // over already on the opening brace.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // Each step reads a key, moves onto its value and lets parseField store it. skipChildren
        // then steps past any object or array value that parseField did not read.
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(obj, fieldName, parser)
            parser.skipChildren()
        }
        return obj
    }

    override fun parseField(obj: ValidOTPUpdatePhoneRequestModel, fieldName: String?, parser: JsonParser) {
        // getValueAsString(null) turns numbers and booleans into text. A JSON null or a container
        // value gives null.
        if ("otp" == fieldName) {
            obj.otpCode = parser.getValueAsString(null)
        }else if ("phone" == fieldName) {
            obj.phone = parser.getValueAsString(null)
        }
    }

    override fun serialize(obj: ValidOTPUpdatePhoneRequestModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (obj.otpCode != null) {
            jsonGenerator.writeStringField("otp", obj.otpCode)
        }
        if (obj.phone != null) {
            jsonGenerator.writeStringField("phone", obj.phone)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
