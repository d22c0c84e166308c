/*
 * Reads and writes the result part of the OTP response for LoganSquare. parse needs the current
 * value to be a JSON object and returns null otherwise. It passes each field to parseField, which
 * stores only "metaData" as a string. serialize writes metaData when it is not null.
 */
package com.garlano.module.features.user.sendotp.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `SendOTPResultModel$$JsonObjectMapper` : JsonMapper<SendOTPResultModel>() {
  override fun parse(jsonParser: JsonParser): SendOTPResultModel? {
    val instance = SendOTPResultModel()
    // This lets parse work on a fresh parser as well as on one already placed at this object's
    // start.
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
  
  override fun parseField(instance: SendOTPResultModel, fieldName: String?, jsonParser: JsonParser) {
    if ("metaData" == fieldName) {
      // A JSON null stores null, and other scalar values are kept as their text.
      instance.metaData = jsonParser.getValueAsString(null)
    }
  }
  
  override fun serialize(`object`: SendOTPResultModel, jsonGenerator: JsonGenerator,
      writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject()
    }
    if (`object`.metaData != null) {
      jsonGenerator.writeStringField("metaData", `object`.metaData)
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject()
    }
  }
}
