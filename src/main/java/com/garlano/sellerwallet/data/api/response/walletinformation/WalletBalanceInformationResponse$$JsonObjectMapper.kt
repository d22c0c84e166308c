/*
 * Converts the wallet balance information response to and from JSON with LoganSquare's streaming
 * Jackson parser and generator. parse moves onto the opening brace, reads each field name, steps
 * to its value and passes it to parseField, then skips whatever that value left unread. The nested
 * "data" and "metaData" objects go to their own mappers, which the companion looks up once.
 * serialize writes only non-null properties and adds the enclosing braces only when asked.
 */
package com.garlano.sellerwallet.data.api.response.walletinformation

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `WalletBalanceInformationResponse$$JsonObjectMapper` : JsonMapper<WalletBalanceInformationResponse>() {
    companion object {
        /**
         * These mappers are fetched once when the class loads, and every parse and serialize call
         * shares them.
         */
        private val walletBalanceDataResponseMapper = LoganSquare.mapperFor(WalletBalanceDataResponse::class.java)
        private val walletBalanceMetaDataResponseMapper = LoganSquare.mapperFor(WalletBalanceMetaDataResponse::class.java)
    }

    override fun parse(jp: JsonParser): WalletBalanceInformationResponse? {
        val instance = WalletBalanceInformationResponse()
        // A parser that has not read any token yet has no current token, so it is advanced onto
        // the first one.
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // For input that is not an object, such as an array or a JSON null, skipChildren consumes
        // the whole value and the result is null.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // For an unknown field whose value is an object or array, this skips the whole value.
            // When a nested mapper has already consumed its object, the parser sits on END_OBJECT
            // and nothing is skipped.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: WalletBalanceInformationResponse,
        fieldName: String?,
        jp: JsonParser
    ) {
        // Unmatched names leave the constructor defaults in place. For "code", JSON null becomes
        // null and anything else is read with Jackson's int conversion.
        when (fieldName) {
            "code" -> instance.code = if (jp.currentToken != JsonToken.VALUE_NULL) jp.valueAsInt else null
            "message" -> instance.message = jp.getValueAsString(null)
            "data" -> instance.walletBalanceDataResponse = walletBalanceDataResponseMapper.parse(jp)
            "metaData" -> instance.walletBalanceMetaDataResponse = walletBalanceMetaDataResponseMapper.parse(jp)
        }
    }

    override fun serialize(
        instance: WalletBalanceInformationResponse,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Null properties are left out of the output instead of being written as JSON null.
        instance.code?.let { jsonGenerator.writeNumberField("code", it) }
        instance.message?.let { jsonGenerator.writeStringField("message", it) }
        instance.walletBalanceDataResponse?.let {
            val fieldName = "data"
            jsonGenerator.writeFieldName(fieldName)
            // true makes the nested mapper write its own braces after the field name.
            walletBalanceDataResponseMapper.serialize(it, jsonGenerator, true)
        }
        instance.walletBalanceMetaDataResponse?.let {
            val fieldName = "metaData"
            jsonGenerator.writeFieldName(fieldName)
            walletBalanceMetaDataResponseMapper.serialize(it, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
