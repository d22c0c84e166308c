/*
 * Maps the top-level login response, with keys "result" and "status", to LoginOAuthResponseModel
 * and back, delegating each nested object to mappers looked up once in the companion. parseField
 * passes the value of a matched key to its mapper, and other keys are skipped. serialize writes
 * each non-null part as a complete nested object.
 */
package com.garlano.module.features.user.oauth.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `LoginOAuthResponseModel$$JsonObjectMapper` : JsonMapper<LoginOAuthResponseModel>() {
    companion object {
        private val RESULTMODEL_MAPPER = LoganSquare.mapperFor(LoginOAuthResultModel::class.java)
        private val STATUS_MAPPER = LoganSquare.mapperFor(Status::class.java)
    }

    override fun parse(jp: JsonParser): LoginOAuthResponseModel? {
        
        val obj = LoginOAuthResponseModel()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(obj, fieldName, jp)
            // After a nested mapper has consumed its object, the parser sits on that object's
            // END_OBJECT, so this skips nothing; it only matters for unmatched keys.
            jp.skipChildren()
        }
        return obj
    }

    override fun parseField(obj: LoginOAuthResponseModel, fieldName: String?, jp: JsonParser) {
        when ("result".equals(fieldName)) {
            // An explicit "result": null replaces the default instance with null, since the nested
            // parse returns null for any non-object.
            true -> obj.loginOAuthResultModel = RESULTMODEL_MAPPER.parse(jp)
            false -> Unit
        }
        when ("status".equals(fieldName)) {
            true -> obj.status = STATUS_MAPPER.parse(jp)
            false -> Unit
        }
    }

    override fun serialize(obj: LoginOAuthResponseModel, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        obj.loginOAuthResultModel?.let {
            jgen.writeFieldName("result")
            RESULTMODEL_MAPPER.serialize(obj.loginOAuthResultModel, jgen, true)
        }
        obj.status?.let {
            jgen.writeFieldName("status")
            STATUS_MAPPER.serialize(obj.status, jgen, true)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
