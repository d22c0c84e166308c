/*
 * Gson mapping of the error object in a cashback detail reply. It uses the same keys as ErrorBody
 * but is Serializable, and request_code is mapped but has no getter.
 */
package vn.evrevex.view.transactionhistorycashback.model.detailTransactionCashback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorDetailCashBack implements Serializable {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("request_code")
    @Expose
    private String requestCode;
    @SerializedName("status")
    @Expose
    private Integer status;

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }
}
