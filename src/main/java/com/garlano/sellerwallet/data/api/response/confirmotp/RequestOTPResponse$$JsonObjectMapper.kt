/*
 * Converts RequestOTPResponse to and from a JSON object holding a numeric "code", a "message"
 * string and a "data" object. The key layout matches the confirm response, and "data" reuses the
 * RequestOTPDataResponse mapper. parse reads one key at a time through parseField, then skips
 * whatever that key's value left unread. serialize writes the non-null properties as code,
 * message, data.
 */
package com.garlano.sellerwallet.data.api.response.confirmotp

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

class `RequestOTPResponse$$JsonObjectMapper` : JsonMapper<RequestOTPResponse>() {
    companion object {
        private val requestOTPDataResponseMapper: JsonMapper<RequestOTPDataResponse> =
            LoganSquare.mapperFor<RequestOTPDataResponse>(RequestOTPDataResponse::class.java)
    }

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): RequestOTPResponse? {
        val requestOTP = RequestOTPResponse()
        // Stepping a fresh parser onto its first token lets this mapper start either at the top of
        // a document or at a nested value.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName

            jsonParser.nextToken()
            parseField(requestOTP, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return requestOTP
    }

    @Throws(IOException::class)
    override fun parseField(requestOTP: RequestOTPResponse, fieldName: String?, jsonParser: JsonParser) {
        if ("code" == fieldName) {
            // A JSON null yields null. Text that is not a number becomes 0 through getValueAsInt's
            // default.
            requestOTP.code = if (jsonParser.currentToken != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("message" == fieldName) {
            requestOTP.message = jsonParser.getValueAsString(null)
        } else if ("data" == fieldName) {
            requestOTP.requestOTPDataResponse = requestOTPDataResponseMapper.parse(jsonParser)
        }
    }

    @Throws(IOException::class)
    override fun serialize(requestOTP: RequestOTPResponse, generator: JsonGenerator, writeStartAndEndObject: Boolean) {
        // Passing false lets a caller that already opened an object merge these keys into it.
        if (writeStartAndEndObject) {
            generator.writeStartObject()
        }
        if (requestOTP.code != null) {
            generator.writeNumberField("code", requestOTP.code!!)
        }
        if (requestOTP.message != null) {
            generator.writeStringField("message", requestOTP.message)
        }
        if (requestOTP.requestOTPDataResponse != null) {
            generator.writeFieldName("data")
            // Passing true makes the nested mapper wrap the payload in its own braces after the
            // "data" key.
            requestOTPDataResponseMapper.serialize(requestOTP.requestOTPDataResponse, generator, true)
        }
        if (writeStartAndEndObject) {
            generator.writeEndObject()
        }
    }
}
