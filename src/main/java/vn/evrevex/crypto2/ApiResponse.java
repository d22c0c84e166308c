/*
 * Gson model for a reply made of two parts: an error object with a message and an integer status,
 * and a data object with one fixPass string. Fields bind by their serialized names, and a key
 * missing from the JSON leaves its field null. KeyManager reads a status of 1 as success.
 */
package vn.evrevex.crypto2;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ApiResponse {
    @SerializedName("error")
    private ErrorInfo error;
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public ErrorInfo getError() {
        return error;
    }

    public static class Data {
        @SerializedName("fixPass")
        private String fixPass;

        public String getFixPass() {
            return fixPass;
        }
    }

    public static class ErrorInfo {
        @SerializedName("message")
        private String message;
        @SerializedName("status")
        private Integer status;

        public String getMessage() {
            return message;
        }

        public Integer getStatus() {
            return status;
        }
    }
}
