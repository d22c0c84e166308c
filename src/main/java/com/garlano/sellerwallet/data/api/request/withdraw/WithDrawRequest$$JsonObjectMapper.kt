/*
 * Reads and writes WithDrawRequest as JSON under LoganSquare's JsonMapper, using Jackson's
 * streaming API. parse creates a default instance, then for each key advances to its value and
 * lets parseField assign one of nine properties, with unknown keys left unused. serialize writes
 * the same nine keys in alphabetical order, leaving out any whose property is null.
 */
package com.garlano.sellerwallet.data.api.request.withdraw

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `WithDrawRequest$$JsonObjectMapper` : JsonMapper<WithDrawRequest>() {
    @Throws(IOException::class)
    override fun parse(jp: JsonParser): WithDrawRequest? {
        val instance = WithDrawRequest()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            // Returning null for non-object input lets callers tell it apart from an object with
            // no known keys.
            return null
        }
        // The loop stops at the END_OBJECT matching the opening brace, because skipChildren after
        // each value leaves the parser on that value's last token.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: WithDrawRequest, fieldName: String?, jp: JsonParser) {
        // transactionAmount becomes null on a JSON null; any other token goes through Jackson's
        // getValueAsLong, so {"transactionAmount":1500} sets 1500.
        when {
            "description" == fieldName -> instance.description = jp.getValueAsString(null)
            "fromId" == fieldName -> instance.fromId = jp.getValueAsString(null)
            "fromType" == fieldName -> instance.fromType = jp.getValueAsString(null)
            "partnerId" == fieldName -> instance.partnerId = jp.getValueAsString(null)
            "partnerTransactionId" == fieldName -> instance.partnerTransactionId = jp.getValueAsString(null)
            "toId" == fieldName -> instance.toId = jp.getValueAsString(null)
            "toType" == fieldName -> instance.toType = jp.getValueAsString(null)
            "transactionAmount" == fieldName -> instance.transactionAmount = if (jp.currentToken != JsonToken.VALUE_NULL) jp.valueAsLong else null
            "transactionType" == fieldName -> instance.transactionType = jp.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(
        withDrawRequest: WithDrawRequest,
        generator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // Null properties are omitted rather than written as null, while empty-string defaults are
        // still written, e.g. a fresh WithDrawRequest() serializes all nine keys with "" or 0.
        if (withDrawRequest.description != null) {
            generator.writeStringField("description", withDrawRequest.description)
        }
        if (withDrawRequest.fromId != null) {
            generator.writeStringField("fromId", withDrawRequest.fromId)
        }
        if (withDrawRequest.fromType != null) {
            generator.writeStringField("fromType", withDrawRequest.fromType)
        }
        if (withDrawRequest.partnerId != null) {
            generator.writeStringField("partnerId", withDrawRequest.partnerId)
        }
        if (withDrawRequest.partnerTransactionId != null) {
            generator.writeStringField("partnerTransactionId", withDrawRequest.partnerTransactionId)
        }
        if (withDrawRequest.toId != null) {
            generator.writeStringField("toId", withDrawRequest.toId)
        }
        if (withDrawRequest.toType != null) {
            generator.writeStringField("toType", withDrawRequest.toType)
        }
        if (withDrawRequest.transactionAmount != null) {
            // The !! is needed because a mutable property cannot be smart-cast after the null
            // check; toLong() returns the same Long.
            generator.writeNumberField("transactionAmount", withDrawRequest.transactionAmount!!.toLong())
        }
        if (withDrawRequest.transactionType != null) {
            generator.writeStringField("transactionType", withDrawRequest.transactionType)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
