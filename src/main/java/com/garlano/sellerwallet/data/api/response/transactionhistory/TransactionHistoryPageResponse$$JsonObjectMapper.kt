/*
 * Converts TransactionHistoryPageResponse to and from JSON, using the same token walk as the data
 * mapper. parse requires an object and passes each value to parseField. It then skips any nested
 * content that was left unread. page and pageSize are read as integers, total as text, and
 * serialize writes each of them only when it is non-null.
 */
package com.garlano.sellerwallet.data.api.response.transactionhistory

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `TransactionHistoryPageResponse$$JsonObjectMapper` : JsonMapper<TransactionHistoryPageResponse>() {
    override fun parse(jsonParser: JsonParser?): TransactionHistoryPageResponse? {
        val instance = TransactionHistoryPageResponse()
        if (jsonParser!!.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: TransactionHistoryPageResponse?, fieldName: String?, jsonParser: JsonParser?) {
        when {
            "page" == fieldName -> instance?.page = if (jsonParser?.currentToken == JsonToken.VALUE_NULL) {
                null
            } else {
                jsonParser?.valueAsInt
            }
            "pageSize" == fieldName -> instance!!.pageSize = if (jsonParser?.currentToken == JsonToken.VALUE_NULL) {
                null
            } else {
                jsonParser?.valueAsInt
            }
            "total" == fieldName -> instance?.total = jsonParser?.getValueAsString(null)
        }
    }

    override fun serialize(`object`: TransactionHistoryPageResponse?, jsonGenerator: JsonGenerator?, writeStartAndEndObject: Boolean) {
        if (writeStartAndEndObject) {
            jsonGenerator!!.writeStartObject()
        }
        if (`object`!!.page != null) {
            jsonGenerator!!.writeNumberField("page", `object`.page!!)
        }
        if (`object`.pageSize != null) {
            jsonGenerator!!.writeNumberField("pageSize", `object`.pageSize!!)
        }
        if (`object`.total != null) {
            jsonGenerator!!.writeStringField("total", `object`.total)
        }
        if (writeStartAndEndObject) {
            jsonGenerator!!.writeEndObject()
        }
    }
}
