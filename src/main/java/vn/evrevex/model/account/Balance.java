/*
 * Gson-mapped wallet balance whose numbers are boxed so that absent JSON keys stay null, while
 * most getters turn null into a fixed default. The amounts use doubles, not exact decimals.
 * setAmount, setFreezeAmount and setTotalAmount let callers overwrite the mapped values, and the
 * cashback wallet is attached or replaced through its own setter.
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.evrevex.model.twowallet.CashbackWallet;

public class Balance implements Serializable {
    /**
     * The JSON key "accountId" fills this id field.
     */
    @SerializedName("accountId")
    private Long id;
    @SerializedName("amount")
    private Double amount;
    @SerializedName("limit_amount")
    private Double limitAmount;
    @SerializedName("freeze_amount")
    private Double freezeAmount;
    @SerializedName("total_amount")
    private Double totalAmount;
    @SerializedName("accountType")
    private Integer accountType;
    @SerializedName("confirmationName")
    private String confirmationName;
    @SerializedName("isAuthentication")
    private String isAuthentication;
    @Expose
    @SerializedName("cashbackWallet")
    private CashbackWallet cashbackWallet;

    public Long getId() {
        // A missing id reads as -1; the long -1 is boxed into the returned Long.
        return id != null ? id : -1;
    }

    public double getAmount() {
        // Null reads as 0, so callers cannot tell an absent amount from a zero balance; the same
        // holds for the freeze, total and limit getters below.
        return amount != null ? amount : 0;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setFreezeAmount(Double freezeAmount) {
        this.freezeAmount = freezeAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getFreezeAmount() {
        return freezeAmount != null ? freezeAmount : 0;
    }

    public double getTotalAmount() {
        return totalAmount != null ? totalAmount : 0;
    }

    public double getLimitAmount() {
        return limitAmount != null ? limitAmount : 0;
    }

    public CashbackWallet getCashbackWallet() {
        return cashbackWallet;
    }

    public void setCashbackWallet(CashbackWallet cashbackWallet) {
        this.cashbackWallet = cashbackWallet;
    }
}
