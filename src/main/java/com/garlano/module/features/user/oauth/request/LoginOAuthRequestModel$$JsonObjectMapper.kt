/*
 * LoganSquare mapper that reads and writes LoginOAuthRequestModel with a Jackson streaming parser
 * and generator. parse builds a default instance and positions the parser on the opening object.
 * It then passes each field name, with the parser on that field's value, to parseField. serialize
 * writes only the properties that are not null.
 */
package com.garlano.module.features.user.oauth.request

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `LoginOAuthRequestModel$$JsonObjectMapper` : JsonMapper<LoginOAuthRequestModel>() {

    override fun parse(parser: JsonParser): LoginOAuthRequestModel? {
        // Starts from the constructor defaults, so keys absent from the JSON keep those defaults.
        var instance: LoginOAuthRequestModel? = LoginOAuthRequestModel()
        if (parser.currentToken == null)
            parser.nextToken()
        // Any value that is not an object, JSON null included, is skipped and yields null.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance!!, fieldName, parser)
            // Skips a nested array or object under a field so the loop resumes at the next key.
            // Unknown keys are passed over the same way.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: LoginOAuthRequestModel, fieldName: String?, parser: JsonParser) {
        // A JSON null for source is stored as null instead of being read as an int. String fields
        // default to null through getValueAsString.
        when {
            "deviceId" == fieldName -> instance.deviceId = parser.getValueAsString(null)
            "password" == fieldName -> instance.password = parser.getValueAsString(null)
            "source" == fieldName -> instance.source = if ((parser.currentToken != JsonToken.VALUE_NULL)) parser.valueAsInt else null
            "username" == fieldName -> instance.username = parser.getValueAsString(null)
        }
    }

    override fun serialize(`object`: LoginOAuthRequestModel, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        // Passing false lets a caller write these fields inside an object it opened itself.
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (`object`.deviceId != null) {
            generator.writeStringField("deviceId", `object`.deviceId)
        }
        if (`object`.password != null) {
            generator.writeStringField("password", `object`.password)
        }
        if (`object`.source != null) {
            generator.writeNumberField("source", `object`.source!!)
        }
        if (`object`.username != null) {
            generator.writeStringField("username", `object`.username)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
