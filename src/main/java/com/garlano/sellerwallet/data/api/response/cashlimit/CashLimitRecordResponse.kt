/*
 * Maps one cash limit record of seven string fields between JSON and CashLimitRecordResponse.
 * parse uses the same field loop as the other mappers, reading each known key's value with
 * getValueAsString and ignoring the rest; serialize writes back only the non-null fields, in a
 * fixed order.
 */
package com.garlano.sellerwallet.data.api.response.cashlimit

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * Defaults are empty strings, so a key absent from the JSON stays "" while an explicit JSON null
 * becomes null. Limits are kept as text: a numeric value such as 500000 is read as "500000".
 */
data class CashLimitRecordResponse(
    var kycDocumentIssuedDate: String? = "",
    var kycDocumentIssuedPlace: String? = "",
    var kycDocumentNo: String? = "",
    var kycDocumentType: String? = "",
    var kycLevel: String? = "",
    var topupLimit: String? = "",
    var withdrawLimit: String? = ""
)

// Named by LoganSquare's "$$JsonObjectMapper" convention so that the library can find it.
class `CashLimitRecordResponse$$JsonObjectMapper` : JsonMapper<CashLimitRecordResponse>() {

    override fun parse(jsonParser: JsonParser): CashLimitRecordResponse? {
        val instance = CashLimitRecordResponse()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Non-object input, for example a null element inside "records", returns null here.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // If a known key holds an object or array, getValueAsString returns its null default
            // and this skips the nested content.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(`object`: CashLimitRecordResponse, fieldName: String?, jsonParser: JsonParser) {
        // Keys match case-sensitively; any other key is dropped without error.
        when (fieldName) {
            "kycDocumentIssuedDate" -> `object`.kycDocumentIssuedDate = jsonParser.getValueAsString(null)
            "kycDocumentIssuedPlace" -> `object`.kycDocumentIssuedPlace = jsonParser.getValueAsString(null)
            "kycDocumentNo" -> `object`.kycDocumentNo = jsonParser.getValueAsString(null)
            "kycDocumentType" -> `object`.kycDocumentType = jsonParser.getValueAsString(null)
            "kycLevel" -> `object`.kycLevel = jsonParser.getValueAsString(null)
            "topupLimit" -> `object`.topupLimit = jsonParser.getValueAsString(null)
            "withdrawLimit" -> `object`.withdrawLimit = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(`object`: CashLimitRecordResponse, jsonGenerator: JsonGenerator, writeStartAndEndObject: Boolean) {
        if (writeStartAndEndObject) {
            jsonGenerator.writeStartObject()
        }
        // Null fields are left out while "" is written, so a record parsed from an explicit null
        // loses that key when serialized again.
        `object`.kycDocumentIssuedDate?.let { jsonGenerator.writeStringField("kycDocumentIssuedDate", it) }
        `object`.kycDocumentIssuedPlace?.let { jsonGenerator.writeStringField("kycDocumentIssuedPlace", it) }
        `object`.kycDocumentNo?.let { jsonGenerator.writeStringField("kycDocumentNo", it) }
        `object`.kycDocumentType?.let { jsonGenerator.writeStringField("kycDocumentType", it) }
        `object`.kycLevel?.let { jsonGenerator.writeStringField("kycLevel", it) }
        `object`.topupLimit?.let { jsonGenerator.writeStringField("topupLimit", it) }
        `object`.withdrawLimit?.let { jsonGenerator.writeStringField("withdrawLimit", it) }
        if (writeStartAndEndObject) {
            jsonGenerator.writeEndObject()
        }
    }
}
