/*
 * Gson mapping of the error object in a cashback reply; request_code is mapped but has no getter,
 * so only status and message can be read.
 */
package vn.evrevex.view.transactionhistorycashback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorBody {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("request_code")
    @Expose
    private String requestCode;

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }
}
