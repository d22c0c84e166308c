/*
 * Maps RegisterShopStatusModel, a numeric "code" and a "message" string, between JSON and the
 * model. parse confirms the input is an object and feeds each key and value to parseField.
 * parseField converts the code and message and ignores every other key. serialize writes back only
 * the properties that are non-null, inside braces when writeStartAndEnd is true.
 */
package com.garlano.module.features.user.registershop.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

/**
 * Class Mapper for [RegisterShopStatusModel]
 */
class `RegisterShopStatusModel$$JsonObjectMapper` : JsonMapper<RegisterShopStatusModel>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): RegisterShopStatusModel? {
        val `object` = RegisterShopStatusModel()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // The loop stops at this object's own END_OBJECT. Nested values under unknown keys are
        // skipped so their closing tokens cannot end it early.
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(`object`, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return `object`
    }

    @Throws(IOException::class)
    override fun parseField(`object`: RegisterShopStatusModel, fieldName: String?, jsonParser: JsonParser) {
        if ("code" == fieldName) {
            // JSON null is kept as null. Otherwise getValueAsInt converts the value, so "200"
            // becomes 200 and an unconvertible value becomes 0.
            `object`.code = if (jsonParser.getCurrentToken() === JsonToken.VALUE_NULL) null else jsonParser.getValueAsInt()
        } else if ("message" == fieldName) {
            `object`.message = jsonParser.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: RegisterShopStatusModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // The null check above guarantees the non-null assertion cannot fail. A code of 0 is still
        // written, since only null is skipped.
        if (`object`.code != null) {
            jsonGenerator.writeNumberField("code", `object`.code!!)
        }
        if (`object`.message != null) {
            jsonGenerator.writeStringField("message", `object`.message)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
