/*
 * Maps one linked-wallet record between JSON and its object form. parse walks the object's fields
 * and reads each value as text in parseField. Fields it does not recognise are skipped. serialize
 * writes the non-null properties back under the same JSON keys, so a round trip keeps elWalletId
 * and elWalletPhone.
 */
package com.garlano.sellerwallet.data.api.response.walletlinkedlist

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `WalletLinksRecordsResponse$$JsonObjectMapper` : JsonMapper<WalletLinksRecordsResponse>() {
    override fun parse(jp: JsonParser): WalletLinksRecordsResponse? {
        val instance = WalletLinksRecordsResponse()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        // Each pass reads a field name, steps to its value and lets parseField take it.
        // skipChildren then discards any object or array value that parseField left unread.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: WalletLinksRecordsResponse,
        fieldName: String?,
        jp: JsonParser
    ) {
        // Every value is read with getValueAsString(null). A JSON null, object or array gives
        // null, and a scalar becomes its text, so 123 is stored as "123". The keys elWalletId and
        // elWalletPhone fill walletId and walletPhone.
        when (fieldName) {
            "elWalletType" -> instance.elWalletType = jp.getValueAsString(null)
            "status" -> instance.status = jp.getValueAsString(null)
            "elWalletId" -> instance.walletId = jp.getValueAsString(null)
            "elWalletPhone" -> instance.walletPhone = jp.getValueAsString(null)
        }
    }

    override fun serialize(
        instance: WalletLinksRecordsResponse,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Each property is written only when it is non-null, so a null property disappears from
        // the output.
        instance.elWalletType?.let { jsonGenerator.writeStringField("elWalletType", it) }
        instance.status?.let { jsonGenerator.writeStringField("status", it) }
        instance.walletId?.let { jsonGenerator.writeStringField("elWalletId", it) }
        instance.walletPhone?.let { jsonGenerator.writeStringField("elWalletPhone", it) }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
