/*
 * Maps the outer response envelope, with an integer code, a message and a nested "data" object, to
 * and from TransactionHistoryResponse. Top-level fields are read through the same token loop used
 * for records. The nested object is delegated in both directions to the mapper for
 * TransactionHistoryDataResponse.
 */
package com.garlano.sellerwallet.data.api.response.transactionhistory

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `TransactionHistoryResponse$$JsonObjectMapper` :
    JsonMapper<TransactionHistoryResponse>() {
    /**
     * The nested mapper is looked up once when this class is initialised, and every parse and
     * serialize call shares it.
     */
    companion object {
        // Mapper for the nested "data" object, used when parsing and serializing
        private val transactionHistoryDataResponseMapper:
                JsonMapper<TransactionHistoryDataResponse> = LoganSquare.mapperFor(TransactionHistoryDataResponse::class.java)
    }
    
    override fun parse(jp: JsonParser): TransactionHistoryResponse? = TransactionHistoryResponse().apply {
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
            parseField(this, fieldName, jp)
            jp.skipChildren()
        }
    }

    override fun parseField(
        instance: TransactionHistoryResponse?,
        fieldName: String?,
        jp: JsonParser?
    ) {
        when (fieldName) {
            "code" -> instance?.code = if (jp?.currentToken != JsonToken.VALUE_NULL) {
                jp?.valueAsInt
            } else null
            "message" -> instance?.message = jp?.getValueAsString(null)
            "data" -> {
                // The nested parse consumes tokens up to the data object's closing brace, so the
                // skipChildren in parse does nothing here. A data value that is not an object sets
                // the property to null.
                instance?.transactionHistoryDataResponse = transactionHistoryDataResponseMapper.parse(jp)
            }
        }
    }

    override fun serialize(
        `object`: TransactionHistoryResponse?,
        jg: JsonGenerator?,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jg?.writeStartObject()
        }
        `object`?.let { response ->
            response.code?.let {
                jg?.writeNumberField("code", it)
            }

            response.message?.let {
                jg?.writeStringField("message", it)
            }
            // Passing true lets the nested mapper write its own braces after the field name.
            response.transactionHistoryDataResponse?.let {
                jg?.writeFieldName("data")
                transactionHistoryDataResponseMapper.serialize(it, jg, true)
            }
        }
        if (writeStartAndEnd) {
            jg?.writeEndObject()
        }
    }
}
