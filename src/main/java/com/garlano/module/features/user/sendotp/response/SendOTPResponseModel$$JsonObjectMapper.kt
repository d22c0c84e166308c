/*
 * Maps the OTP response envelope between JSON and objects by passing its two nested objects to the
 * mappers for the result and status types. parse loops over the object's fields, and parseField
 * sends the "result" and "status" values to those mappers. serialize writes each non-null part
 * under its field name, and the nested mapper writes that part's own braces.
 */
package com.garlano.module.features.user.sendotp.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `SendOTPResponseModel$$JsonObjectMapper` : JsonMapper<SendOTPResponseModel>() {
  companion object {
    /**
     * These mappers are looked up once, when the class loads, and every call on this mapper shares
     * them.
     */
    private val resultMapper: JsonMapper<SendOTPResultModel> = LoganSquare.mapperFor(SendOTPResultModel::class.java)
    private val statusMapper: JsonMapper<SendOTPStatusModel> = LoganSquare.mapperFor(SendOTPStatusModel::class.java)
  }
  
  override fun parse(jsonParser: JsonParser): SendOTPResponseModel? {
    val instance = SendOTPResponseModel()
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
  
  override fun parseField(instance: SendOTPResponseModel, fieldName: String?, jsonParser: JsonParser) {
    if ("result" == fieldName) {
      // A JSON null or a non-object value makes the nested parse return null, which replaces the
      // default result. If the field is absent, the default instance stays.
      instance.result = resultMapper.parse(jsonParser)
    } else if ("status" == fieldName) {
      instance.status = statusMapper.parse(jsonParser)
    }
  }
  
  override fun serialize(`object`: SendOTPResponseModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject()
    }
    if (`object`.result != null) {
      jsonGenerator.writeFieldName("result")
      resultMapper.serialize(`object`.result!!, jsonGenerator, true)
    }
    if (`object`.status != null) {
      jsonGenerator.writeFieldName("status")
      statusMapper.serialize(`object`.status!!, jsonGenerator, true)
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject()
    }
  }
}
