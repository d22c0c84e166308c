/*
 * Converts the status object, with a numeric "code" and a text "message", to Status and back.
 * parse loops over the fields into parseField. serialize writes only the non-null values, so a
 * null code or message is left out rather than written as JSON null.
 */
package com.garlano.module.features.user.oauth.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Status$$JsonObjectMapper` : JsonMapper<Status>() {


	override fun parse(jp: JsonParser): Status? {
		val obj = Status()
		if (jp.currentToken == null) {
			jp.nextToken()
		}
		if (jp.currentToken != JsonToken.START_OBJECT) {
			jp.skipChildren()
			// A non-object status value gives null to the caller.
			return null
		}
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jp.currentName
			jp.nextToken()
			parseField(obj, fieldName, jp)
			jp.skipChildren()
		}
		return obj
	}

	override fun parseField(obj: Status, fieldName: String?, jp: JsonParser) {
		when ("code".equals(fieldName)) {
			// JSON null is checked first, so it stores null instead of being coerced to 0.
			true -> obj.code = if (jp.currentToken != JsonToken.VALUE_NULL) jp.valueAsInt else null
			false -> Unit
		}
		when ("message".equals(fieldName)) {
			true -> obj.message = jp.getValueAsString(null)
			false -> Unit
		}
	}

	override fun serialize(obj: Status, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			jgen.writeStartObject()
		}
		obj.code?.let { obj.code?.let { jgen.writeNumberField("code", it) } }
		obj.message?.let { obj.message?.let { jgen.writeStringField("message", it) } }
		if (writeStartAndEnd) {
			jgen.writeEndObject()
		}
	}
}
