/*
 * Converts between JSON and WalletLinksResponse with Jackson's streaming parser and generator.
 * parse starts from an instance holding the constructor defaults and walks the keys of one JSON
 * object. It hands each value to parseField, which sets the matching property and passes the
 * "data" and "metaData" objects to the shared nested mappers. serialize writes the non-null
 * properties back under the same keys, with nested objects written by those same mappers.
 */
package com.garlano.sellerwallet.data.api.response.walletlinkedlist

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * LoganSquare mapper for [WalletLinksResponse].
 */
class `WalletLinksResponse$$JsonObjectMapper` : JsonMapper<WalletLinksResponse>() {
    companion object {
        /**
         * Looked up once, when the companion is first used, and shared by every instance of this
         * mapper; parseField and serialize both rely on these two for the nested objects.
         */
        private val walletLinksDataResponseMapper: JsonMapper<WalletLinksDataResponse?> =
            LoganSquare.mapperFor(WalletLinksDataResponse::class.java)
        private val walletLinksMetaDataResponseMapper: JsonMapper<WalletLinksMetaDataResponse?> =
            LoganSquare.mapperFor(WalletLinksMetaDataResponse::class.java)
    }

    override fun parse(jsonParser: JsonParser): WalletLinksResponse? {
        val instance: WalletLinksResponse = WalletLinksResponse()
        // A parser that has not been advanced yet has no current token, so the first token is read
        // before checking for an object start.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Any other token, including a JSON null, is skipped as a whole and gives null rather than
        // an empty instance.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName: String? = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips the rest of a value parseField left unread, such as an object or array under
            // an unknown key, so the next turn starts on a field name; on scalars and on the
            // END_OBJECT left by a nested parse it does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: WalletLinksResponse, fieldName: String?,
        jsonParser: JsonParser
    ) {
        // Unknown keys are ignored, and keys missing from the JSON keep the defaults, so a reply
        // without "message" reads as an empty string; an explicit null for "code" gives null, and
        // "data": null gives null through the nested parse.
        if ("code".equals(fieldName)) {
            instance.code = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        }
        else if ("data".equals(fieldName)) {
            instance.data = walletLinksDataResponseMapper.parse(jsonParser)
        }
        else if ("message".equals(fieldName)) {
            instance.message = jsonParser.getValueAsString(null)
        }
        else if ("metaData".equals(fieldName)) {
            instance.walletLinksMetaDataResponse = walletLinksMetaDataResponseMapper.parse(jsonParser)
        }
    }

    /**
     * Null properties are left out entirely, so parsing the output again restores their defaults,
     * for example a null message comes back as an empty string; with writeStartAndEnd false the
     * caller must write the surrounding braces.
     */
    override fun serialize(
        `object`: WalletLinksResponse, jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.code != null) {
            jsonGenerator.writeNumberField("code", `object`.code!!.toInt())
        }
        if (`object`.data != null) {
            jsonGenerator.writeFieldName("data")
            walletLinksDataResponseMapper.serialize(`object`.data, jsonGenerator, true)
        }
        if (`object`.message != null) {
            jsonGenerator.writeStringField("message", `object`.message)
        }
        if (`object`.walletLinksMetaDataResponse != null) {
            jsonGenerator.writeFieldName("metaData")
            walletLinksMetaDataResponseMapper.serialize(`object`.walletLinksMetaDataResponse, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
