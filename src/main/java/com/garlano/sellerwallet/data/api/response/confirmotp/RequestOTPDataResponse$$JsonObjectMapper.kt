/*
 * Maps RequestOTPDataResponse, the "data" payload of both OTP responses, to and from JSON. It has
 * a "verifyRequestId" string and an "errorDetails" array whose items are handled by the
 * ConfirmOTPErrorDetailsResponse mapper. parse goes through the keys via parseField. serialize
 * writes the array first and then the id.
 */
package com.garlano.sellerwallet.data.api.response.confirmotp

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException
import java.util.ArrayList

class `RequestOTPDataResponse$$JsonObjectMapper` : JsonMapper<RequestOTPDataResponse>() {
    companion object {
        /**
         * Resolved once and reused for every array element, in both directions.
         */
        private val errorDetailsMapper: JsonMapper<ConfirmOTPErrorDetailsResponse> =
            LoganSquare.mapperFor<ConfirmOTPErrorDetailsResponse>(ConfirmOTPErrorDetailsResponse::class.java)
    }

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): RequestOTPDataResponse? {
        val requestOTPData = RequestOTPDataResponse()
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
            parseField(requestOTPData, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return requestOTPData
    }

    @Throws(IOException::class)
    override fun parseField(requestOTPDataResponse: RequestOTPDataResponse, fieldName: String?, jsonParser: JsonParser) {
        if ("errorDetails" == fieldName) {
            // Only an array is read item by item. A null, string or object under this key resets
            // the list to empty, and the skipChildren that follows in parse discards an object.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val arrayList = ArrayList<ConfirmOTPErrorDetailsResponse>()
                // Each nextToken lands on an element's first token. The element mapper consumes an
                // object through its END_OBJECT, so the next step reaches either another element
                // or the end of the array. For [{"message":"a"},{"message":"b"}], the list ends
                // with two entries.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    arrayList.add(errorDetailsMapper.parse(jsonParser))
                }
                requestOTPDataResponse.errorDetails = arrayList
            } else {
                requestOTPDataResponse.errorDetails = ArrayList()
            }
        } else if ("verifyRequestId" == fieldName) {
            requestOTPDataResponse.verifyRequestId = jsonParser.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(requestOTPDataResponse: RequestOTPDataResponse, generator: JsonGenerator, writeStartAndEndObject: Boolean) {
        if (writeStartAndEndObject) {
            generator.writeStartObject()
        }
        val errorDetailsResponseList = requestOTPDataResponse.errorDetails
        if (errorDetailsResponseList != null) {
            generator.writeFieldName("errorDetails")
            generator.writeStartArray()
            // Null entries are left out, and an empty list still writes "errorDetails": [].
            for (errorDetailsResponse in errorDetailsResponseList) {
                if (errorDetailsResponse != null) {
                    errorDetailsMapper.serialize(errorDetailsResponse, generator, true)
                }
            }
            generator.writeEndArray()
        }
        if (requestOTPDataResponse.verifyRequestId != null) {
            generator.writeStringField("verifyRequestId", requestOTPDataResponse.verifyRequestId)
        }
        if (writeStartAndEndObject) {
            generator.writeEndObject()
        }
    }
}
