/*
 * Holds one cashback account as Gson decodes it from keys spelled as in @SerializedName, such as
 * "OpenBalance" or "ExpiredTime". The freeze, current, available and expired-amount getters turn a
 * missing value into zero. The expiry time, confirmation type and both status texts are returned
 * as received and may be null.
 */
package vn.evrevex.model.cashback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountCashBack {
    @SerializedName("AccountCashBackID")
    @Expose
    private Integer accountCashBackId;
    @SerializedName("AccountID")
    @Expose
    private Integer accountId;
    @SerializedName("OpenBalance")
    @Expose
    private Double openBalance;
    @SerializedName("EndBalance")
    @Expose
    private Double endBalance;
    @SerializedName("InTotal")
    @Expose
    private Double inTotal;
    @SerializedName("OutTotal")
    @Expose
    private Double outTotal;
    @SerializedName("CurrentBalance")
    @Expose
    private Double currentBalance;
    @SerializedName("FreezeBalance")
    @Expose
    private Double freezeBalance;
    @SerializedName("AvailableBalance")
    @Expose
    private Double availableBalance;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("StatusStext")
    @Expose
    private String statusStext;
    @SerializedName("ConfirmationType")
    @Expose
    private String confirmationType;
    @SerializedName("ExpiredTime")
    @Expose
    private Long expiredTime;
    @SerializedName("ExpiredAmount")
    @Expose
    private Double expiredAmount;
    @SerializedName("ActiveTime")
    @Expose
    private Long activeTime;
    @SerializedName("StatusText")
    @Expose
    private String statusText;

    /**
     * The ternary mixes Double with the int literal 0, so Java promotes both branches to double
     * and reboxes the result. A missing FreezeBalance therefore yields 0.0, never null. The null
     * check must come before the unboxing, or a null would throw NullPointerException. The next
     * three getters use the same pattern.
     */
    public Double getFreezeBalance() {
        return freezeBalance != null ?freezeBalance:0 ;
    }

    public Double getCurrentBalance() {
        return currentBalance != null ?currentBalance:0 ;
    }

    public Double getAvailableBalance() {
        return availableBalance != null ?availableBalance:0 ;
    }

    public Long getExpiredTime() {
        return expiredTime;
    }

    public String getConfirmationType() {
        return confirmationType;
    }

    public Double getExpiredAmount() {
        return expiredAmount != null ?expiredAmount:0 ;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getStatusStext() {
        return statusStext;
    }
}
