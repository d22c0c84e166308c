/*
 * LoganSquare JSON mapper for the field-less WalletBalanceMetaDataResponse. parse walks one JSON
 * object and hands each field to parseField, which does nothing, so it returns an empty instance.
 * serialize writes at most an empty object.
 */
package com.garlano.sellerwallet.data.api.response.walletinformation;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class WalletBalanceMetaDataResponse$$JsonObjectMapper extends JsonMapper<WalletBalanceMetaDataResponse> {
    @Override
    public WalletBalanceMetaDataResponse parse(JsonParser jsonParser) throws IOException {
        WalletBalanceMetaDataResponse instance = new WalletBalanceMetaDataResponse();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object, such as a JSON null or an array, is skipped whole and
        // yields null instead of an instance.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // skipChildren steps over a nested object or array value so that the next token is the
            // following field name. For {"a":{"b":1},"c":2} it jumps to the inner END_OBJECT, then
            // reads c, and the loop ends at the outer END_OBJECT.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void serialize(WalletBalanceMetaDataResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With writeStartAndEnd true the output is {}, and with false nothing is written, because
        // there are no fields.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }

    @Override
    public void parseField(WalletBalanceMetaDataResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    }
}
