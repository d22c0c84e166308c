/*
 * Maps RegisterShopResultModel, whose registerShopMetaDataModel property travels under the JSON
 * key "metaData". parse walks the outer object, and parseField hands the "metaData" value to the
 * metadata mapper. serialize writes that key and lets the same mapper emit the nested object. Keys
 * other than "metaData" are ignored on input.
 */
package com.garlano.module.features.user.registershop.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

/**
 * Class Mapper for [RegisterShopResultModel]
 */
class `RegisterShopResultModel$$JsonObjectMapper`: JsonMapper<RegisterShopResultModel>() {
    private companion object {
        /**
         * Fetched from LoganSquare once, at class initialization, and reused for every parse and
         * serialize call.
         */
        private val metaDataMapper: JsonMapper<RegisterShopMetaDataModel> = LoganSquare.mapperFor(RegisterShopMetaDataModel::class.java)
    }

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): RegisterShopResultModel? {
        val `object` = RegisterShopResultModel()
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
            // A "metaData" object is fully consumed by the nested parse, so skipChildren here only
            // discards objects or arrays under other keys.
            jsonParser.skipChildren()
        }
        return `object`
    }

    @Throws(IOException::class)
    override fun parseField(`object`: RegisterShopResultModel, fieldName: String?, jsonParser: JsonParser) {
        // A JSON null returns null from the nested parse and overwrites the default metadata
        // instance.
        if ("metaData" == fieldName) {
            `object`.registerShopMetaDataModel = metaDataMapper.parse(jsonParser)
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: RegisterShopResultModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A null metadata property omits the "metaData" key. A non-null one is written as a full
        // nested object.
        if (`object`.registerShopMetaDataModel != null) {
            jsonGenerator.writeFieldName("metaData")
            metaDataMapper.serialize(`object`.registerShopMetaDataModel, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
