/*
 * Converts TransactionHistoryDataResponse to and from JSON with Jackson's streaming parser and
 * generator. The nested "page" object and each "records" element are handed to mappers that
 * LoganSquare looks up once. parse walks the object's fields and calls parseField with the parser
 * already on each value. serialize writes only the fields that are non-null, and wraps them in
 * braces only when asked.
 */
package com.garlano.sellerwallet.data.api.response.transactionhistory

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `TransactionHistoryDataResponse$$JsonObjectMapper` : JsonMapper<TransactionHistoryDataResponse>() {
    companion object {
        /**
         * These lookups are shared by every instance and run once, when the companion is first
         * used.
         */
        private val JSON_RECORD_MAPPER: JsonMapper<TransactionHistoryRecordResponse> = LoganSquare.mapperFor(TransactionHistoryRecordResponse::class.java)
        private val JSON_PAGE_MAPPER: JsonMapper<TransactionHistoryPageResponse> = LoganSquare.mapperFor(TransactionHistoryPageResponse::class.java)
    }

    override fun parse(jsonParser: JsonParser?): TransactionHistoryDataResponse? {
        val instance = TransactionHistoryDataResponse()
        // A parser that has not yet read anything has no current token, so it is moved onto the
        // first one before the check below.
        if (jsonParser!!.currentToken == null) {
            jsonParser.nextToken()
        }
        // Input that is not an object, such as a top-level array, is skipped whole and gives null
        // instead of a half-filled instance.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // This discards any object or array value that parseField left unread, such as an
            // unknown field. After a value that was fully read it does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: TransactionHistoryDataResponse?, fieldName: String?, jsonParser: JsonParser?) {
        when {
            "page" == fieldName -> instance?.transactionHistoryPageResponse = JSON_PAGE_MAPPER.parse(jsonParser)
            "records" == fieldName -> {
                // Any non-array value, including JSON null, sets the list to null and replaces the
                // default empty list. A field that is absent keeps the defaults.
                if (jsonParser!!.currentToken == JsonToken.START_ARRAY) {
                    val collection: ArrayList<TransactionHistoryRecordResponse> = ArrayList()
                    while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                        // An element that is not an object parses to null, and that null is still
                        // added to the list.
                        val item = `TransactionHistoryDataResponse$$JsonObjectMapper`.JSON_RECORD_MAPPER.parse(jsonParser)
                        collection.add(item)
                    }
                    instance?.transactionHistoryRecordResponses = collection
                } else {
                    instance?.transactionHistoryRecordResponses = null
                }
            }
        }
    }

    override fun serialize(`object`: TransactionHistoryDataResponse?, jsonGenerator: JsonGenerator?, writeStartAndEndObject: Boolean) {
        if (writeStartAndEndObject) {
            jsonGenerator!!.writeStartObject()
        }
        if (`object`!!.transactionHistoryPageResponse != null) {
            jsonGenerator!!.writeFieldName("page")
            JSON_PAGE_MAPPER.serialize(`object`.transactionHistoryPageResponse, jsonGenerator, true)
        }
        val records: MutableList<TransactionHistoryRecordResponse>? = `object`.transactionHistoryRecordResponses
        if (records != null) {
            jsonGenerator!!.writeFieldName("records")
            jsonGenerator.writeStartArray()
            val iterator = records.iterator()
            while (iterator.hasNext()) {
                val record: TransactionHistoryRecordResponse? = iterator.next()
                // Null elements are dropped, so a list holding [record, null] is written as a
                // one-element array.
                if (record != null) {
                    JSON_RECORD_MAPPER.serialize(record, jsonGenerator, true)
                }
            }
            jsonGenerator!!.writeEndArray()
        }
        if (writeStartAndEndObject) {
            jsonGenerator!!.writeEndObject()
        }
    }
}
