/*
 * LoganSquare JSON mapper for the field-less WalletLinksMetaDataResponse. parse consumes one JSON
 * object and discards every field through the empty parseField, then returns an empty instance.
 * serialize emits at most an empty object.
 */
package com.garlano.sellerwallet.data.api.response.walletlinkedlist;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class WalletLinksMetaDataResponse$$JsonObjectMapper extends JsonMapper<WalletLinksMetaDataResponse> {
    @Override
    public WalletLinksMetaDataResponse parse(JsonParser jsonParser) throws IOException {
        WalletLinksMetaDataResponse instance = new WalletLinksMetaDataResponse();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value, such as null or an array, is skipped and produces null instead of an
        // instance.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // This call moves past nested object or array values, and does nothing for scalars, so
            // the loop always resumes at the next field name. For {"x":[1,2],"y":3} it skips to
            // the array's end and then reads y.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void serialize(WalletLinksMetaDataResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // Only the braces are written, so the output is {} when writeStartAndEnd is true and empty
        // otherwise.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }

    @Override
    public void parseField(WalletLinksMetaDataResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    }
}
