/*
 * Converts WalletBalanceDataResponse to and from JSON with Jackson streaming calls for
 * LoganSquare. parse walks one object's fields and passes each value to parseField, which copies
 * known keys onto a new instance. serialize writes each non-null property back under the same
 * keys.
 */
package com.garlano.sellerwallet.data.api.response.walletinformation

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by the "$$JsonObjectMapper" name suffix.
class `WalletBalanceDataResponse$$JsonObjectMapper` : JsonMapper<WalletBalanceDataResponse>() {

    override fun parse(parser: JsonParser): WalletBalanceDataResponse? {
        val response = WalletBalanceDataResponse()
        // A new parser has no current token yet, so it is advanced once; a parser already sitting
        // on the object is used as it is.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Any non-object value, such as null, an array or a scalar, is skipped whole and yields
        // null instead of a half-filled response.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // Each pass reads a field name, steps onto its value and parses it, then skipChildren
        // jumps past any nested object or array, so the next nextToken lands on a field name or
        // END_OBJECT.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(response, fieldName, parser)
            parser.skipChildren()
        }
        return response
    }


    /**
     * Unknown keys fall through the when and are ignored. getValueAsString(null) returns null for
     * a JSON null or a nested structure, so such a value replaces the "" default with null.
     */
    override fun parseField(response: WalletBalanceDataResponse, fieldName: String?, parser: JsonParser) {
        when (fieldName) {
            "availableBalance" -> {
                response.availableBalance = parser.getValueAsString(null)
            }

            "email" -> {
                response.email = parser.getValueAsString(null)
            }

            "escrowBalance" -> {
                response.escrowBalance = parser.getValueAsString(null)
            }

            "escrowStatus" -> {
                response.escrowStatus = parser.getValueAsString(null)
            }

            "frozenBalance" -> {
                response.frozenBalance = parser.getValueAsString(null)
            }

            "otpMethod" -> {
                response.otpMethod = parser.getValueAsString(null)
            }

            "otpPhone" -> {
                response.otpPhone = parser.getValueAsString(null)
            }

            "shopId" -> {
                response.shopId = parser.getValueAsString(null)
            }

            "shopStatus" -> {
                response.shopStatus = parser.getValueAsString(null)
            }

            "totalBalance" -> {
                response.totalBalance = parser.getValueAsString(null)
            }

            "uncollectedBalance" -> {
                response.uncollectedBalance = parser.getValueAsString(null)
            }

            "uncollectedStatus" -> {
                response.uncollectedStatus = parser.getValueAsString(null)
            }

            "userName" -> {
                // The JSON key is "userName" but the property is username; serialize writes the
                // same key, so the value survives a round trip.
                response.username = parser.getValueAsString(null)
            }

            "walletPhone" -> {
                response.walletPhone = parser.getValueAsString(null)
            }

            "walletStatus" -> {
                response.walletStatus = parser.getValueAsString(null)
            }
        }
    }

    /**
     * Passing false for startEndObject lets a caller write these fields into an object it already
     * opened. Null properties are left out rather than written as null, so parsing the output
     * gives them the "" default.
     */
    override fun serialize(response: WalletBalanceDataResponse, generator: JsonGenerator, startEndObject: Boolean) {
        if (startEndObject) {
            generator.writeStartObject()
        }
        if (response.availableBalance != null) {
            generator.writeStringField("availableBalance", response.availableBalance)
        }
        if (response.email != null) {
            generator.writeStringField("email", response.email)
        }
        if (response.escrowBalance != null) {
            generator.writeStringField("escrowBalance", response.escrowBalance)
        }
        if (response.escrowStatus != null) {
            generator.writeStringField("escrowStatus", response.escrowStatus)
        }
        if (response.frozenBalance != null) {
            generator.writeStringField("frozenBalance", response.frozenBalance)
        }
        if (response.otpMethod != null) {
            generator.writeStringField("otpMethod", response.otpMethod)
        }
        if (response.otpPhone != null) {
            generator.writeStringField("otpPhone", response.otpPhone)
        }
        if (response.shopId != null) {
            generator.writeStringField("shopId", response.shopId)
        }
        if (response.shopStatus != null) {
            generator.writeStringField("shopStatus", response.shopStatus)
        }
        if (response.totalBalance != null) {
            generator.writeStringField("totalBalance", response.totalBalance)
        }
        if (response.uncollectedBalance != null) {
            generator.writeStringField("uncollectedBalance", response.uncollectedBalance)
        }
        if (response.uncollectedStatus != null) {
            generator.writeStringField("uncollectedStatus", response.uncollectedStatus)
        }
        if (response.username != null) {
            generator.writeStringField("userName", response.username)
        }
        if (response.walletPhone != null) {
            generator.writeStringField("walletPhone", response.walletPhone)
        }
        if (response.walletStatus != null) {
            generator.writeStringField("walletStatus", response.walletStatus)
        }
        // This close has to match the conditional open above, or the generator's object nesting
        // goes out of balance.
        if (startEndObject) {
            generator.writeEndObject()
        }
    }
}
