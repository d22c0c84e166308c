/*
 * Turns the validation response into and out of JSON by nesting two other mappers. parse loops
 * over the outer object's keys, and parseField hands the "result" and "status" values to the
 * mappers for ValidOTPResultModel and ValidOTPStatusModel. Each of those reads its own object up
 * to the closing brace. serialize writes each key itself and lets the nested mapper write the
 * braced body.
 */
package com.garlano.module.features.user.validotp.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ValidOTPResponseModel$$JsonObjectMapper` : JsonMapper<ValidOTPResponseModel>() {

    companion object {

        /**
         * Both mappers are looked up once for the class and shared by every instance.
         */
        private val validOtpStatusModelMapper: JsonMapper<ValidOTPStatusModel> = LoganSquare.mapperFor(ValidOTPStatusModel::class.java)
        private val validOtpResultModelMapper: JsonMapper<ValidOTPResultModel> = LoganSquare.mapperFor(ValidOTPResultModel::class.java)
    }

    override fun parse(parser: JsonParser): ValidOTPResponseModel? {
        val obj = ValidOTPResponseModel()
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(obj, fieldName, parser)
            // After a nested parse the parser sits on that object's closing brace, so this skip
            // does nothing. It matters only for unknown keys holding a container.
            parser.skipChildren()
        }
        return obj
    }

    override fun parseField(obj: ValidOTPResponseModel, fieldName: String?, parser: JsonParser) {
        if ("result" == fieldName) {
            // The nested parse returns null when the value is not an object. For example,
            // "result": null leaves result as null, not as the default empty model.
            obj.result = validOtpResultModelMapper.parse(parser)
        }else if ("status" == fieldName) {
            obj.status = validOtpStatusModelMapper.parse(parser)
        }
    }

    override fun serialize(obj: ValidOTPResponseModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (obj.result != null) {
            jsonGenerator.writeFieldName("result")
            // Here true makes the nested mapper write its own braces after the field name. The !!
            // is needed because a mutable property does not smart-cast after the null check.
            validOtpResultModelMapper.serialize(obj.result!!, jsonGenerator, true)
        }
        if (obj.status != null) {
            jsonGenerator.writeFieldName("status")
            validOtpStatusModelMapper.serialize(obj.status!!, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
