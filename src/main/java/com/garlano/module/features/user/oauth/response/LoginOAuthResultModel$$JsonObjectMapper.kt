/*
 * Reads and writes the "result" object, whose single recognised key "metaData" holds the token
 * object handled by LoginOAuthMetaData's mapper. parse loops over field names, parseField
 * delegates the matching value, and serialize nests the metadata as a complete object. For
 * {"metaData":{"token":"abc"}}, parsing yields loginOAuthMetaData.token == "abc".
 */
package com.garlano.module.features.user.oauth.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `LoginOAuthResultModel$$JsonObjectMapper` : JsonMapper<LoginOAuthResultModel>() {
    companion object {
        private val METADATA_MAPPER = LoganSquare.mapperFor(LoginOAuthMetaData::class.java)
    }

    override fun parse(jp: JsonParser): LoginOAuthResultModel? {
        
        val obj = LoginOAuthResultModel()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        // Each pass reads a field name and steps onto its value. skipChildren then passes over an
        // unmatched object or array, so the next nextToken lands on a field name or END_OBJECT.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(obj, fieldName, jp)
            jp.skipChildren()
        }
        return obj
    }

    override fun parseField(obj: LoginOAuthResultModel, fieldName: String?, jp: JsonParser) {
        when ("metaData".equals(fieldName)) {
            true -> obj.loginOAuthMetaData = METADATA_MAPPER.parse(jp)
            false -> Unit
        }
    }

    override fun serialize(obj: LoginOAuthResultModel, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        obj.loginOAuthMetaData?.let {
            jgen.writeFieldName("metaData")
            METADATA_MAPPER.serialize(obj.loginOAuthMetaData, jgen, true)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
