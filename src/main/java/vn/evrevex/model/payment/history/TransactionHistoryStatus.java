/*
 * Holds one entry of a transaction's status list: its status type, when it was updated and the
 * balance after it. Missing numbers read as 0, and no getter exposes afterBalance.
 */
package vn.evrevex.model.payment.history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransactionHistoryStatus implements Serializable {

    @SerializedName("statusType")
    private String status;
    @SerializedName("updatedDate")
    private long updatedDate;
    @SerializedName("afterBalance")
    private double afterBalance;

    public String getStatus() {
        return status;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }
}
