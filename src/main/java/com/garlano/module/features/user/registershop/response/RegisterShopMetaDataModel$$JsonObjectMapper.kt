/*
 * Reads and writes RegisterShopMetaDataModel as a JSON object with a single "token" string. It
 * follows the same parse, parseField and serialize steps as the other mappers here.
 * RegisterShopResultModel's mapper gets a mapper for this type from LoganSquare and uses it for
 * its "metaData" value.
 */
package com.garlano.module.features.user.registershop.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

/**
 * Class Mapper for [RegisterShopMetaDataModel]
 */
class `RegisterShopMetaDataModel$$JsonObjectMapper` : JsonMapper<RegisterShopMetaDataModel>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): RegisterShopMetaDataModel? {
        val `object` = RegisterShopMetaDataModel()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // A JSON null here returns null, and the enclosing mapper stores that null in place of its
        // default object.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(`object`, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return `object`
    }

    @Throws(IOException::class)
    override fun parseField(`object`: RegisterShopMetaDataModel, fieldName: String?, jsonParser: JsonParser) {
        // getValueAsString(null) gives null for a JSON null and text for a number, so "token": 5
        // is stored as "5".
        if ("token" == fieldName) {
            `object`.token = jsonParser.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: RegisterShopMetaDataModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A null token is left out entirely, while an empty token is written as "token":"".
        if (`object`.token != null) {
            jsonGenerator.writeStringField("token", `object`.token)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
