/*
 * Gson-mapped snapshot of a cashback wallet's balances, status and expiry counters, Serializable
 * so it can be passed between components. Only a few fields have getters. Of these, only the
 * available balance is null-guarded. The expiry values are primitives and read as 0 when their
 * keys are absent.
 */
package vn.evrevex.model.twowallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CashbackWallet implements Serializable {
    @Expose
    @SerializedName("current_balance")
    private Double currentBalance;
    /**
     * Bound to the differently cased key "CurrentBalance", so it is filled independently of
     * current_balance when a response uses that spelling.
     */
    @Expose
    @SerializedName("CurrentBalance")
    private Double currentBalanceConfirmPayment;
    @Expose
    @SerializedName("available_balance")
    private Double availableBalance;
    @Expose
    @SerializedName("status")
    private String status;

    public Double getAvailableBalance() {
        // Returns 0.0 instead of null when the key was missing, so callers can do arithmetic
        // without a null check.
        return availableBalance != null ? availableBalance : 0;
    }

    /**
     * Primitive fields keep their default of 0 when the JSON omits the key, so 0 also means "not
     * sent".
     */
    @Expose
    @SerializedName("expired_count")
    private int expiredCount;
    @Expose
    @SerializedName("expired_amount")
    private long expiredAmount;
    @Expose
    @SerializedName("active_time")
    private long activeTime;
    @Expose
    @SerializedName("freeze_balance")
    private Double freezeBalance;
    @Expose
    @SerializedName("expired_time")
    private long expiredTime;

    @Expose
    @SerializedName("warning_months")
    private int warningMonths;

    /**
     * How many months before expiry the cashback warning shows.
     */
    public int getWarningMonths() {
        return warningMonths;
    }

    public long getExpiredAmount() {
        return expiredAmount;
    }

    public int getExpiredCount() {
        return expiredCount;
    }

    public long getExpiredTime() {
        return expiredTime;
    }
}
