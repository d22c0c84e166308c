/*
 * Converts between LoginOAuthMetaData and a JSON object whose only recognised key is "token",
 * reading through a Jackson JsonParser and writing through a JsonGenerator. parse drives the token
 * loop and hands each value to parseField, and serialize writes the field only when it is
 * non-null.
 */
package com.garlano.module.features.user.oauth.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `LoginOAuthMetaData$$JsonObjectMapper` : JsonMapper<LoginOAuthMetaData>() {

    override fun parse(jp: JsonParser): LoginOAuthMetaData? {
        
        val obj = LoginOAuthMetaData()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Any non-object value, such as JSON null or an array, is skipped whole and gives null.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(obj, fieldName, jp)
            jp.skipChildren()
        }
        return obj
    }

    override fun parseField(obj: LoginOAuthMetaData, fieldName: String?, jp: JsonParser) {
        when ("token".equals(fieldName)) {
            // A JSON null here sets token to null.
            true -> obj.token = jp.getValueAsString(null)
            false -> Unit
        }
    }

    override fun serialize(obj: LoginOAuthMetaData, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        obj.token?.let { jgen.writeStringField("token", obj.token) }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
