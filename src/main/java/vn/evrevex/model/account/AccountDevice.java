/*
 * Holds one device entry from an account device list, read from JSON by the nested Deserializer
 * rather than by field-name mapping. The plain fields carry no @SerializedName, so the
 * Deserializer decides which JSON keys feed them, including a nested "os" object. The current flag
 * is never read from JSON and is set afterwards through setCurrent. Gson applies the Deserializer
 * only when it is registered for AccountDevice on a GsonBuilder.
 */
package vn.evrevex.model.account;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

public class AccountDevice implements Serializable {
    private String id;
    private String os_name;
    private String ip;
    private String updatedAt;
    /**
     * Stays false after deserialization until a caller marks the device with setCurrent.
     */
    private boolean current;

    public String getId() {
        return id;
    }

    public String getOsName() {
        return os_name;
    }

    public String getIp() {
        return ip;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    /**
     * Builds an AccountDevice from a JSON object, mapping "_id" to id and "os.name" to os_name.
     */
    public static class Deserializer implements JsonDeserializer<AccountDevice> {

        @Override
        public AccountDevice deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject rootObject = json.getAsJsonObject();
            AccountDevice device = new AccountDevice();

            // A missing "_id" key makes get return null, so getAsString throws
            // NullPointerException and the whole parse fails.
            device.id = rootObject.get("_id").getAsString();
            // The operating system name is optional: os_name stays null when "os" is missing, is
            // not an object, or has no "name".
            if (rootObject.get("os") != null && rootObject.get("os").isJsonObject()) {
                if (rootObject.get("os").getAsJsonObject().get("name") != null)
                    device.os_name = rootObject.get("os").getAsJsonObject().get("name").getAsString();
            }
            // Unlike "os", the "ip" and "updatedAt" keys are required; a missing one fails the
            // same way as "_id".
            device.ip = rootObject.get("ip").getAsString();
            device.updatedAt = rootObject.get("updatedAt").getAsString();

            return device;
        }
    }
}
