/*
 * Reads and writes the JSON object that carries the list of linked wallet records. parse walks the
 * object's fields in the same way as the other response mappers. The "records" array is handled in
 * parseField: each element is handed to the record mapper the companion looks up once. serialize
 * writes the records back as an array through that same mapper.
 */
package com.garlano.sellerwallet.data.api.response.walletlinkedlist

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `WalletLinksDataResponse$$JsonObjectMapper` : JsonMapper<WalletLinksDataResponse>() {
    companion object {
        private val walletLinksRecordsResponseMapper = LoganSquare.mapperFor(WalletLinksRecordsResponse::class.java)
    }

    override fun parse(jp: JsonParser): WalletLinksDataResponse? {
        val instance = WalletLinksDataResponse()
        // A parser that has not read any token yet is first moved onto the first token.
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
            // After the records loop the parser sits on END_ARRAY, so nothing is skipped. An
            // object given as "records" is skipped here whole.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: WalletLinksDataResponse,
        fieldName: String?,
        jp: JsonParser
    ) {
        when (fieldName) {
            "records" -> {
                if(jp.currentToken === JsonToken.START_ARRAY){
                    val list: ArrayList<WalletLinksRecordsResponse> = ArrayList()
                    // Each nextToken moves onto the next element's opening token, or onto
                    // END_ARRAY, which ends the loop. For example, [{...},{...}] gives a
                    // two-element list.
                    while (jp.nextToken() !== JsonToken.END_ARRAY) {
                        list.add(walletLinksRecordsResponseMapper.parse(jp))
                    }
                    instance.records = list
                }else{
                    // Any value other than an array, JSON null included, sets records to null
                    // instead of keeping the default empty list.
                    instance.records = null
                }
            }
        }
    }

    override fun serialize(
        instance: WalletLinksDataResponse,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A null list omits the "records" key entirely, while an empty list writes [].
        val records = instance.records
        if (records != null) {
            jsonGenerator.writeFieldName("records")
            jsonGenerator.writeStartArray()
            for (walletLinksRecordsResponse in records) {
                // Null elements are dropped, so the written array can be shorter than the list.
                if (walletLinksRecordsResponse != null) {
                    walletLinksRecordsResponseMapper.serialize(walletLinksRecordsResponse, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
