/*
 * Maps TopUpDataResponse to and from a flat JSON object whose three keys all hold strings; it has
 * no nested mappers. parse advances to the opening brace, returns null for non-objects, and feeds
 * each key's value to parseField. serialize writes the non-null properties back under the same key
 * names.
 */
package com.garlano.sellerwallet.data.api.response.topup

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare looks mappers up by the "$$JsonObjectMapper" suffix
class `TopUpDataResponse$$JsonObjectMapper` : JsonMapper<TopUpDataResponse>() {

    override fun parse(jp: JsonParser?): TopUpDataResponse? {
        val instance = TopUpDataResponse()
        // With no token read yet, advancing lands on the first token, which is expected to be the
        // opening brace.
        if (jp!!.currentToken == null) {
            jp.nextToken()
        }
        // Input that is not an object is consumed and gives null. This is how "data": null in the
        // enclosing replies becomes a null property.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            // Moves from the key to its value token.
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // Skips any object or array found under a key that is not one of the three known ones.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: TopUpDataResponse?, fieldName: String?, jp: JsonParser?) {
        if ("availableBalance" == fieldName) {
            // getValueAsString returns the text of a scalar, so a numeric balance such as 1500 is
            // stored as "1500". JSON null or an object yields null.
            instance!!.availableBalance = jp!!.getValueAsString(null)
        }else if ("createdAt" == fieldName) {
            instance!!.createdAt = jp!!.getValueAsString(null)
        }else if ("transactionId" == fieldName) {
            instance!!.transactionId = jp!!.getValueAsString(null)
        }
    }

    override fun serialize(
        `object`: TopUpDataResponse?,
        jsonGenerator: JsonGenerator?,
        writeStartAndEnd: Boolean
    ) {
        if(writeStartAndEnd) {
            jsonGenerator!!.writeStartObject()
        }
        `object`!!.let {
            // Only non-null values are written, so a null balance drops the key entirely.
            it.availableBalance?. let {
                jsonGenerator!!.writeStringField("availableBalance", it)
            }
            it.createdAt?. let {
                jsonGenerator!!.writeStringField("createdAt", it)
            }
            it.transactionId?. let {
                jsonGenerator!!.writeStringField("transactionId", it)
            }
        }
        if(writeStartAndEnd) {
            jsonGenerator!!.writeEndObject()
        }
    }


}
