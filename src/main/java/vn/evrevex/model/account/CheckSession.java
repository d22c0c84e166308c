/*
 * Reads a session-check response through the nested Deserializer, keeping the usePincode flag and
 * the pincodeUpdatedAt string found under a nested "user" object. Gson applies the Deserializer
 * only when it is registered for CheckSession on a GsonBuilder.
 */
package vn.evrevex.model.account;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

public class CheckSession implements Serializable {
    private boolean usePincode;
    private String pincodeUpdatedAt;

    public String getPincodeUpdatedAt() {
        return pincodeUpdatedAt;
    }

    public static class Deserializer implements JsonDeserializer<CheckSession> {

        @Override
        public CheckSession deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject rootObject = json.getAsJsonObject();
            CheckSession checkSession = new CheckSession();

            // The && short-circuits, so an absent "usePincode" gives false without calling
            // getAsBoolean.
            checkSession.usePincode = rootObject.get("usePincode") != null && rootObject.get("usePincode").getAsBoolean();
            if (rootObject.get("user") != null && rootObject.get("user").isJsonObject()) {
                JsonElement pincodeUpdatedAt = rootObject.get("user").getAsJsonObject().get("pincodeUpdatedAt");
                // A JSON null is checked explicitly because getAsString on a JsonNull throws; for
                // example {"user":{"pincodeUpdatedAt":null}} leaves the field null.
                if (pincodeUpdatedAt != null && !pincodeUpdatedAt.isJsonNull()) {
                    checkSession.pincodeUpdatedAt = pincodeUpdatedAt.getAsString();
                }
            }
            return checkSession;
        }
    }
}
