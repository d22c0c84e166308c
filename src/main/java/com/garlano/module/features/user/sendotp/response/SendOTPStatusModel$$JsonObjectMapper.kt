/*
 * Reads and writes the status part of the OTP response, an integer code and a message, for
 * LoganSquare. parse walks the object's fields into parseField and returns null when the value is
 * not a JSON object. serialize writes each field only when it is not null, so a status whose code
 * is null loses that key.
 */
package com.garlano.module.features.user.sendotp.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `SendOTPStatusModel$$JsonObjectMapper` : JsonMapper<SendOTPStatusModel>() {
  override fun parse(jsonParser: JsonParser): SendOTPStatusModel? {
    val instance = SendOTPStatusModel()
    if (jsonParser.currentToken == null) {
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
  
  override fun parseField(instance: SendOTPStatusModel, fieldName: String?, jsonParser: JsonParser) {
    if ("code" == fieldName) {
      // The explicit null check is needed because valueAsInt gives 0 for JSON null. Numeric text
      // such as "12" becomes 12, and other text becomes 0.
      instance.code = if (jsonParser.currentToken === JsonToken.VALUE_NULL) null else jsonParser.valueAsInt
    } else if ("message" == fieldName) {
      instance.message = jsonParser.getValueAsString(null)
    }
  }
  
  override fun serialize(`object`: SendOTPStatusModel, jsonGenerator: JsonGenerator,
      writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject()
    }
    if (`object`.code != null) {
      jsonGenerator.writeNumberField("code", `object`.code!!)
    }
    if (`object`.message != null) {
      jsonGenerator.writeStringField("message", `object`.message)
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject()
    }
  }
}
