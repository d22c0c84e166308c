/*
 * Converts RegisterShopRequestModel to and from JSON through Jackson's streaming parser and
 * generator, under LoganSquare's JsonMapper contract. parse checks that the input is an object,
 * then walks its keys and passes each value to parseField, which fills the matching property.
 * serialize writes the non-null properties back out. The Kotlin property tokenOtp travels under
 * the JSON key "token_otp".
 */
package com.garlano.module.features.user.registershop.request

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

/**
 * Class Mapper for [RegisterShopRequestModel]
 */
class `RegisterShopRequestModel$$JsonObjectMapper` : JsonMapper<RegisterShopRequestModel>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): RegisterShopRequestModel? {
        val `object` = RegisterShopRequestModel()
        // A parser that has not been read yet has no current token, so the first token is fetched
        // here before the object check.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // A JSON null or any scalar ends here with a null result. skipChildren also steps over a
        // whole array so the stream stays aligned.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass starts on a field name and moves to its value. The trailing skipChildren
        // discards an object or array that parseField left unread, such as one under an unknown
        // key. Keys that never appear keep the constructor defaults, so {"phone":"1"} still yields
        // firstname "" and source 0.
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(`object`, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return `object`
    }

    @Throws(IOException::class)
    override fun parseField(`object`: RegisterShopRequestModel, fieldName: String?, jsonParser: JsonParser) {
        if ("firstname" == fieldName) {
            `object`.firstname = jsonParser.getValueAsString(null)
        } else if ("password" == fieldName) {
            `object`.password = jsonParser.getValueAsString(null)
        } else if ("phone" == fieldName) {
            `object`.phone = jsonParser.getValueAsString(null)
        } else if ("source" == fieldName) {
            // A JSON null gives null. Any other value goes through getValueAsInt, so "7" becomes 7
            // and a value that cannot be converted becomes 0.
            `object`.source = if (jsonParser.getCurrentToken() === JsonToken.VALUE_NULL) null else jsonParser.getValueAsInt()
        } else if ("token_otp" == fieldName) {
            `object`.tokenOtp = jsonParser.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: RegisterShopRequestModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.firstname != null) {
            jsonGenerator.writeStringField("firstname", `object`.firstname)
        }
        if (`object`.password != null) {
            jsonGenerator.writeStringField("password", `object`.password)
        }
        if (`object`.phone != null) {
            jsonGenerator.writeStringField("phone", `object`.phone)
        }
        if (`object`.source != null) {
            jsonGenerator.writeNumberField("source", `object`.source!!)
        }
        if (`object`.tokenOtp != null) {
            jsonGenerator.writeStringField("token_otp", `object`.tokenOtp)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
