/*
 * Converts WithDrawOTPRequest to and from JSON through LoganSquare's JsonMapper contract, on
 * Jackson's streaming parser and generator. parse starts from a default instance, walks the
 * object's fields and hands each value to parseField, which sets phone, txAmount or walletId and
 * ignores any other name. serialize writes each non-null property in a fixed order (phone,
 * txAmount, walletId), optionally wrapped in braces.
 */
package com.garlano.sellerwallet.data.api.request.withdraw

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `WithDrawOTPRequest$$JsonObjectMapper` : JsonMapper<WithDrawOTPRequest>() {
    @Throws(IOException::class)
    override fun parse(jp: JsonParser): WithDrawOTPRequest? {
        // Fields missing from the JSON keep the constructor defaults, e.g. {"phone":"1"} yields
        // txAmount 0 and walletId "".
        val instance = WithDrawOTPRequest()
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
            parseField(instance, fieldName, jp)
            // Skips any array or object value that parseField did not consume, so the next
            // nextToken lands on a field name or the closing brace.
            jp.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: WithDrawOTPRequest, fieldName: String?, jp: JsonParser) {
        when {
            "phone" == fieldName -> instance.phone = jp.getValueAsString(null)
            "txAmount" == fieldName -> instance.txAmount = if (jp.currentToken != JsonToken.VALUE_NULL) jp.valueAsLong else null
            "walletId" == fieldName -> instance.walletId = jp.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(
        withDrawOTPRequest: WithDrawOTPRequest,
        generator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (withDrawOTPRequest.phone != null) {
            generator.writeStringField("phone", withDrawOTPRequest.phone)
        }
        if (withDrawOTPRequest.txAmount != null) {
            generator.writeNumberField("txAmount", withDrawOTPRequest.txAmount!!.toLong())
        }
        if (withDrawOTPRequest.walletId != null) {
            generator.writeStringField("walletId", withDrawOTPRequest.walletId)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
