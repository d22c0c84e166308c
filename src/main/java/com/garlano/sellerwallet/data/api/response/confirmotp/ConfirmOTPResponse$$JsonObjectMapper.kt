/*
 * Maps ConfirmOTPResponse to and from a JSON object with "code", "message" and a nested "data"
 * object, handing "data" to the mapper LoganSquare holds for RequestOTPDataResponse. parse walks
 * the keys and calls parseField for each one. serialize emits the same keys in the order code,
 * message, data, and leaves out any that are null.
 */
package com.garlano.sellerwallet.data.api.response.confirmotp

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

class `ConfirmOTPResponse$$JsonObjectMapper` : JsonMapper<ConfirmOTPResponse>() {
    companion object {
        /**
         * Looked up once when the class loads, then shared by parse and serialize for the "data"
         * object.
         */
        private val requestOTPDataResponseMapper: JsonMapper<RequestOTPDataResponse> =
            LoganSquare.mapperFor<RequestOTPDataResponse>(RequestOTPDataResponse::class.java)
    }

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): ConfirmOTPResponse? {
        val confirmOTP = ConfirmOTPResponse()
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
            parseField(confirmOTP, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return confirmOTP
    }

    @Throws(IOException::class)
    override fun parseField(confirmOTP: ConfirmOTPResponse, fieldName: String?, jsonParser: JsonParser) {
        if ("code" == fieldName) {
            // An explicit JSON null stores null rather than getValueAsInt's default of 0. A
            // numeric string such as "12" becomes 12.
            confirmOTP.code = if (jsonParser.currentToken != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("message" == fieldName) {
            confirmOTP.message = jsonParser.getValueAsString(null)
        } else if ("data" == fieldName) {
            // A "data" value that is not an object, including null, makes the nested parse return
            // null, which replaces the default empty RequestOTPDataResponse. A missing "data" key
            // keeps that default.
            confirmOTP.requestOTPDataResponse = requestOTPDataResponseMapper.parse(jsonParser)
        }
    }

    @Throws(IOException::class)
    override fun serialize(confirmOTP: ConfirmOTPResponse, generator: JsonGenerator, writeStartAndEndObject: Boolean) {
        if (writeStartAndEndObject) {
            generator.writeStartObject()
        }
        if (confirmOTP.code != null) {
            // The property is a mutable var, so the null check above does not smart-cast it and !!
            // is needed.
            generator.writeNumberField("code", confirmOTP.code!!)
        }
        if (confirmOTP.message != null) {
            generator.writeStringField("message", confirmOTP.message)
        }
        if (confirmOTP.requestOTPDataResponse != null) {
            generator.writeFieldName("data")
            requestOTPDataResponseMapper.serialize(confirmOTP.requestOTPDataResponse, generator, true)
        }
        if (writeStartAndEndObject) {
            generator.writeEndObject()
        }
    }
}
