/*
 * Maps WithDrawOtpVerifyCmdRequest to and from JSON for LoganSquare, reading with Jackson's
 * JsonParser and writing with JsonGenerator. parse drives the token loop and delegates each named
 * value to parseField, which fills otp, phone or verifyRequestId and drops any other key.
 * serialize mirrors that, emitting only non-null properties in the order otp, phone,
 * verifyRequestId.
 */
package com.garlano.sellerwallet.data.api.request.withdraw

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `WithDrawOtpVerifyCmdRequest$$JsonObjectMapper` : JsonMapper<WithDrawOtpVerifyCmdRequest>() {
    @Throws(IOException::class)
    override fun parse(jp: JsonParser): WithDrawOtpVerifyCmdRequest? {
        val instance = WithDrawOtpVerifyCmdRequest()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Any non-object input, such as a JSON null or an array, is skipped whole and yields null
        // rather than an error.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: WithDrawOtpVerifyCmdRequest, fieldName: String?, jp: JsonParser) {
        // Every value is read with getValueAsString(null), so a JSON null sets the property to
        // null, replacing its empty-string default.
        when {
            "otp" == fieldName -> instance.otp = jp.getValueAsString(null)
            "phone" == fieldName -> instance.phone = jp.getValueAsString(null)
            "verifyRequestId" == fieldName -> instance.verifyRequestId = jp.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(
        withDrawOTPVerifyCommandRequest: WithDrawOtpVerifyCmdRequest,
        generator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        // Passing false lets a caller emit these fields inside an object it has already opened.
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (withDrawOTPVerifyCommandRequest.otp != null) {
            generator.writeStringField("otp", withDrawOTPVerifyCommandRequest.otp)
        }
        if (withDrawOTPVerifyCommandRequest.phone != null) {
            generator.writeStringField("phone", withDrawOTPVerifyCommandRequest.phone)
        }
        if (withDrawOTPVerifyCommandRequest.verifyRequestId != null) {
            generator.writeStringField(
                "verifyRequestId",
                withDrawOTPVerifyCommandRequest.verifyRequestId
            )
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
