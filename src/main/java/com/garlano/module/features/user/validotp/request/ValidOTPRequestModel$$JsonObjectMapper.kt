/*
 * Converts ValidOTPRequestModel to and from JSON for LoganSquare using Jackson's streaming parser
 * and generator. parse walks the object's keys one at a time and hands each value to parseField,
 * which sets otpCode from "otp_code" and phone from "phone". serialize writes those same two keys
 * back.
 */
package com.garlano.module.features.user.validotp.request

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ValidOTPRequestModel$$JsonObjectMapper` : JsonMapper<ValidOTPRequestModel>() {
    override fun parse(parser: JsonParser): ValidOTPRequestModel? {
        val obj = ValidOTPRequestModel()
        // A fresh parser has no current token yet, so it is advanced once to reach the opening
        // brace.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Input that is not an object, such as a JSON null or an array, is skipped and gives null
        // instead of a model.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(obj, fieldName, parser)
            // If a key's value is a nested object or array, it is skipped whole, so the next step
            // of the loop lands on a field name.
            parser.skipChildren()
        }
        return obj
    }

    override fun parseField(obj: ValidOTPRequestModel, fieldName: String?, parser: JsonParser) {
        if ("otp_code" == fieldName) {
            obj.otpCode = parser.getValueAsString(null)
        }else if ("phone" == fieldName) {
            obj.phone = parser.getValueAsString(null)
        }
    }

    override fun serialize(obj: ValidOTPRequestModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Keys missing from the input keep the "" defaults, so parsing {} and serializing the
        // result writes both keys as empty strings. Only a property set to null is left out.
        if (obj.otpCode != null) {
            jsonGenerator.writeStringField("otp_code", obj.otpCode)
        }
        if (obj.phone != null) {
            jsonGenerator.writeStringField("phone", obj.phone)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
