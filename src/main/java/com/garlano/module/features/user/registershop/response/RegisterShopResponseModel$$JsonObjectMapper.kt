/*
 * Maps the top-level response, an object with "result" and "status" children, by handing each
 * child to the mapper LoganSquare supplies for its type. parseField passes the parser, already on
 * the child's opening token, to the nested mapper. The nested mapper consumes the child through
 * its END_OBJECT. serialize writes each non-null child under its key, and the nested mapper emits
 * the child's own braces.
 */
package com.garlano.module.features.user.registershop.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

/**
 * Class Mapper for [RegisterShopResponseModel]
 */
class `RegisterShopResponseModel$$JsonObjectMapper` : JsonMapper<RegisterShopResponseModel>() {

    /**
     * Both lookups run once, when the class is initialized, and are shared by every instance, so
     * parsing does not repeat them.
     */
    private companion object {
        private val statusMapper: JsonMapper<RegisterShopStatusModel> = LoganSquare.mapperFor(RegisterShopStatusModel::class.java)
        private val resultMapper: JsonMapper<RegisterShopResultModel> = LoganSquare.mapperFor(RegisterShopResultModel::class.java)
    }

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): RegisterShopResponseModel? {
        val `object` = RegisterShopResponseModel()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(`object`, fieldName, jsonParser)
            // After a nested mapper returns, the parser sits on that child's END_OBJECT, where
            // skipChildren does nothing. It only skips values under keys that parseField ignores.
            jsonParser.skipChildren()
        }
        return `object`
    }

    @Throws(IOException::class)
    override fun parseField(`object`: RegisterShopResponseModel, fieldName: String?, jsonParser: JsonParser) {
        if ("result" == fieldName) {
            // "result": null makes the nested parse return null, which replaces the default
            // RegisterShopResultModel with null.
            `object`.result = resultMapper.parse(jsonParser)
        } else if ("status" == fieldName) {
            `object`.status = statusMapper.parse(jsonParser)
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: RegisterShopResponseModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.result != null) {
            jsonGenerator.writeFieldName("result")
            // Passing true makes the nested mapper write its own braces after the field name,
            // giving "result":{...}.
            resultMapper.serialize(`object`.result, jsonGenerator, true)
        }
        if (`object`.status != null) {
            jsonGenerator.writeFieldName("status")
            statusMapper.serialize(`object`.status, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
