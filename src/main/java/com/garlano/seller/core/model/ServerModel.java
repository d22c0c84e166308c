/*
 * Envelope for a server reply that can signal status two ways, as a status string or as an int
 * statusCode. It also carries a success flag, a message, a version, an untyped result and an
 * optional Error holding a type, details and per-property ErrorDetail entries. The Valid methods
 * fold these into one answer each: success needs both the status check and the flag, the message
 * falls back to the error's, and the error type comes back as "" instead of null.
 */
package com.garlano.seller.core.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.util.List;

public class ServerModel {

    private Error error;
    private String message;
    private Object result;
    private String status;
    private int statusCode;
    private boolean success;

    public ServerModel() {
        super();
    }

    public Error getError() {
        return error;
    }

    /**
     * Returns "" when error is null or its type is null or empty, so callers can compare the
     * result without a null check.
     */
    public String getErrorTypeValid() {
        if (getError() == null) return "";
        String errorType = getError().getErrorType();
        if (errorType != null && !errorType.isEmpty()) return errorType;
        return "";
    }

    public String getMessage() {
        return message;
    }

    /**
     * The top-level message wins even when it is empty. The error's message is used only when the
     * top-level one is null, and null comes back if both are null.
     */
    public String getMessageValid() {
        String message = getMessage();
        if (message == null && getError() != null && getError().getMessage() != null) message = getError().getMessage();
        return message;
    }

    public Object getResult() {
        return result;
    }

    /**
     * Fractional values such as 2.5, and whole ones of 1e15 or more in size, keep the Double form.
     * A new Gson is built on every call.
     */
    public String getResultJson() {
        // Gson reads the numbers of an untyped result as Double; a whole number goes back out as the server wrote it (an id stays "6241266", not "6241266.0").
        return new GsonBuilder().registerTypeAdapter(Double.class, (JsonSerializer<Double>) (number, type, context) ->
                new JsonPrimitive(number == Math.rint(number) && Math.abs(number) < 1e15 ? (Number) number.longValue() : number)).create().toJson(result);
    }

    public String getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getVersion() {
        return version;
    }

    /**
     * A non-null status decides alone and must equal "200" exactly, so status "201" fails even
     * with statusCode 200. statusCode is checked only when status is null.
     */
    public boolean isStatusCodeSuccess() {
        boolean isSuccess;
        if (getStatus() != null) {
            isSuccess = getStatus().equals("200");
        } else {
            isSuccess = getStatusCode() == 200;
        }
        return isSuccess;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Both parts must hold: status "200" with success false gives false, and so does success true
     * with status "500".
     */
    public boolean isSuccessValid() {
        return isStatusCodeSuccess() && success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setError(Error error) {
        this.error = error;
    }

    private String version;
    /**
     * One entry of Error.errorDetails: a property name and its message. It is a non-static inner
     * class, so building one with new needs a ServerModel instance.
     */
    public class ErrorDetail {
        private String message;
        private String propertyName;

        public ErrorDetail() {
            super();
        }

        public String getMessage() {
            return message;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

    }

    public class Error {
        private String details;
        private List<ErrorDetail> errorDetails;
        private String errorType;
        private String message;

        public Error() {
            super();
        }

        public String getDetails() {
            return details;
        }

        public List<ErrorDetail> getErrorDetails() {
            return errorDetails;
        }

        public String getErrorType() {
            return errorType;
        }

        public String getMessage() {
            return message;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setErrorDetails(List<ErrorDetail> errorDetails) {
            this.errorDetails = errorDetails;
        }

        public void setErrorType(String errorType) {
            this.errorType = errorType;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }

}
