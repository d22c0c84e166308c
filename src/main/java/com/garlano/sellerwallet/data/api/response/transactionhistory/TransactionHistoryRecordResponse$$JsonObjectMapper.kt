/*
 * Converts one transaction history record between JSON and TransactionHistoryRecordResponse, using
 * LoganSquare's JsonMapper contract on a Jackson streaming parser and generator. parse walks the
 * object's fields and hands each name and value to parseField, which stores the value as a string.
 * serialize writes the same fourteen keys back out, skipping null properties.
 */
package com.garlano.sellerwallet.data.api.response.transactionhistory

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `TransactionHistoryRecordResponse$$JsonObjectMapper` :
    JsonMapper<TransactionHistoryRecordResponse>() {
    override fun parse(jp: JsonParser): TransactionHistoryRecordResponse? = TransactionHistoryRecordResponse().apply {
        // parse may be called before the parser has been advanced at all; moving one token forward
        // puts it on the object's opening brace.
        if (jp.currentToken == null) {
            jp.nextToken()
        }

        // Any other value, such as a JSON null or an array, has its subtree skipped and makes
        // parse return null; the return leaves parse itself, not just the apply block, because
        // apply is inline.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }

        // Each pass reads a field name, moves onto its value and stores it. skipChildren then
        // passes over any object or array value, so the next token is either a field name or the
        // closing brace.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(this, fieldName, jp)
            jp.skipChildren()
        }
    }

    override fun parseField(
        instance: TransactionHistoryRecordResponse?,
        fieldName: String?,
        jp: JsonParser?
    ) {
        // Unknown names match no branch, and their value is skipped by the loop in parse.
        // getValueAsString(null) returns strings as they are and converts numbers and booleans, so
        // 12.5 becomes "12.5"; JSON null, objects and arrays give null.
        when (fieldName) {
            "createdAt" -> instance?.createdAt = jp?.getValueAsString(null)
            "createdBy" -> instance?.createdBy = jp?.getValueAsString(null)
            "description" -> instance?.description = jp?.getValueAsString(null)
            "fromId" -> instance?.fromId = jp?.getValueAsString(null)
            "fromType" -> instance?.fromType = jp?.getValueAsString(null)
            "toId" -> instance?.toId = jp?.getValueAsString(null)
            "toType" -> instance?.toType = jp?.getValueAsString(null)
            "transactionAmount" -> instance?.transactionAmount = jp?.getValueAsString(null)
            "transactionId" -> instance?.transactionId = jp?.getValueAsString(null)
            "transactionReason" -> instance?.transactionReason = jp?.getValueAsString(null)
            "transactionStatus" -> instance?.transactionStatus = jp?.getValueAsString(null)
            "transactionType" -> instance?.transactionType = jp?.getValueAsString(null)
            "updatedAt" -> instance?.updatedAt = jp?.getValueAsString(null)
            "updatedBy" -> instance?.updatedBy = jp?.getValueAsString(null)
        }
    }

    override fun serialize(
        `object`: TransactionHistoryRecordResponse?,
        jg: JsonGenerator?,
        writeStartAndEnd: Boolean
    ) {
        // When false, the caller has already opened the enclosing object and will close it itself.
        if (writeStartAndEnd) {
            jg?.writeStartObject()
        }
        // A null property is left out rather than written as JSON null. If that output is parsed
        // again, the property keeps its constructor default of an empty string instead of null.
        `object`?.let { response ->
            response.createdAt?.let {
                jg?.writeStringField("createdAt", it)
            }

            response.createdBy?.let {
                jg?.writeStringField("createdBy", it)
            }

            response.description?.let {
                jg?.writeStringField("description", it)
            }

            response.fromId?.let {
                jg?.writeStringField("fromId", it)
            }

            response.fromType?.let {
                jg?.writeStringField("fromType", it)
            }

            response.toId?.let {
                jg?.writeStringField("toId", it)
            }

            response.toType?.let {
                jg?.writeStringField("toType", it)
            }

            response.transactionAmount?.let {
                jg?.writeStringField("transactionAmount", it)
            }

            response.transactionId?.let {
                jg?.writeStringField("transactionId", it)
            }

            response.transactionReason?.let {
                jg?.writeStringField("transactionReason", it)
            }

            response.transactionStatus?.let {
                jg?.writeStringField("transactionStatus", it)
            }

            response.transactionType?.let {
                jg?.writeStringField("transactionType", it)
            }

            response.updatedAt?.let {
                jg?.writeStringField("updatedAt", it)
            }

            response.updatedBy?.let {
                jg?.writeStringField("updatedBy", it)
            }
        }
        if (writeStartAndEnd) {
            jg?.writeEndObject()
        }
    }
}
