/*
 * Converts VerificationAccountResponse to and from JSON under LoganSquare's JsonMapper contract,
 * reading from a Jackson streaming parser and writing to a generator. parse walks the top-level
 * object key by key and hands each value to parseField. parseField fills code and message itself
 * and delegates the "data" object to the RequestOTPDataResponse mapper held in the companion.
 * serialize works the other way: it writes only the properties that are not null and nests the
 * payload under "data". Keys other than the three known ones are skipped.
 */
package com.garlano.sellerwallet.data.api.response.confirmotp

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare looks mappers up by the "$$JsonObjectMapper" suffix
class `VerificationAccountResponse$$JsonObjectMapper`: JsonMapper<VerificationAccountResponse>() {
    companion object  {
        /**
         * Looked up once when the companion initialises, and used by every instance of this mapper
         * for both parsing and writing.
         */
        private val requestOTPDataResponseMapper : JsonMapper<RequestOTPDataResponse> = LoganSquare.mapperFor(RequestOTPDataResponse::class.java)
    }
    override fun parse(jp: JsonParser?): VerificationAccountResponse? {
        val instance = VerificationAccountResponse()
        // A parser that has not read anything yet has no current token, so it is advanced to the
        // first token before the object check.
        if (jp!!.currentToken == null) {
            jp.nextToken()
        }
        // A top-level array, string or null is skipped whole and yields null rather than a
        // half-filled instance.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            // Moves from the key to its value, so that parseField sees the value token.
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // For an unknown key holding an object or array, this jumps past it. After the nested
            // "data" parse, the parser already sits on that object's end token, so nothing more is
            // skipped.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: VerificationAccountResponse?, fieldName: String?, jp: JsonParser?) {
        if ("code" == fieldName) {
            // A JSON null gives null instead of the default 0; for example, "code":200 gives 200.
            instance!!.code = if (jp!!.currentToken != JsonToken.VALUE_NULL) jp.valueAsInt else null
        }else if ("message" == fieldName) {
            instance!!.message = jp!!.getValueAsString(null)
        }else if ("data" == fieldName) {
            // With "data": null, the nested parse sees a non-object and returns null. An absent
            // key keeps the empty default instance.
            instance!!.requestOTPDataResponse = requestOTPDataResponseMapper.parse(jp)
        }
    }

    override fun serialize(
        `object`: VerificationAccountResponse?,
        jsonGenerator: JsonGenerator?,
        writeStartAndEnd: Boolean
    ) {
        // Callers that have already opened the enclosing object pass false, so that only the
        // fields are written.
        if(writeStartAndEnd) {
            jsonGenerator!!.writeStartObject()
        }
        // The object must not be null; the !! throws otherwise.
        `object`!!.let {
            it.code?. let {
                jsonGenerator!!.writeNumberField("code", it)
            }
            it.message?. let {
                jsonGenerator!!.writeStringField("message", it)
            }
            it.requestOTPDataResponse?.let {
                jsonGenerator!!.writeFieldName("data")
                // Passing true makes the nested mapper write its own braces after the key.
                requestOTPDataResponseMapper.serialize(it, jsonGenerator, true)
            }

        }
        if(writeStartAndEnd) {
            jsonGenerator!!.writeEndObject()
        }
    }
}
