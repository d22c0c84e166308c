/*
 * Maps ValidOTPStatusModel to and from JSON with the keys "code" (an integer) and "message" (a
 * string). parse walks the object's fields and passes each value to parseField. serialize writes
 * code as a JSON number and message as a string, leaving out either one when it is null.
 */
package com.garlano.module.features.user.validotp.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ValidOTPStatusModel$$JsonObjectMapper` : JsonMapper<ValidOTPStatusModel>() {

    override fun parse(parser: JsonParser): ValidOTPStatusModel? {
        val obj = ValidOTPStatusModel()
        if (parser.currentToken == null) {
            parser.nextToken()
        }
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

    override fun parseField(obj: ValidOTPStatusModel, fieldName: String?, parser: JsonParser) {
        if ("code" == fieldName) {
            // A JSON null is checked first so that it becomes a null code, not a number. "code":
            // 200 gives 200, and "code": null gives null. For values it cannot convert, valueAsInt
            // falls back to 0.
            obj.code = if (parser.currentToken === JsonToken.VALUE_NULL) null else parser.valueAsInt
        }else if ("message" == fieldName) {
            obj.message = parser.getValueAsString(null)
        }
    }

    override fun serialize(obj: ValidOTPStatusModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A default model writes "code": 0 and "message": "". Only null values are left out.
        if (obj.code != null) {
            jsonGenerator.writeNumberField("code", obj.code!!)
        }
        if (obj.message != null) {
            jsonGenerator.writeStringField("message", obj.message)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
