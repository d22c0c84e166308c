/*
 * Maps a JSON response through Gson into an error object (status code and message) and a data
 * string; Gson fills the fields by their serialized names, and a field missing from the JSON stays
 * null.
 */
package vn.evrevex.crypto2;

import com.google.gson.annotations.SerializedName;

public class ApiResponse2 {

    @SerializedName("error")
    private ErrorInfo error;

    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }

    public ErrorInfo getError() {
        return error;
    }

    public static class ErrorInfo {
        @SerializedName("status")
        private Integer status;

        @SerializedName("message")
        private String message;

        public String getMessage() {
            return message;
        }

        public Integer getStatus() {
            return status;
        }
    }
}
