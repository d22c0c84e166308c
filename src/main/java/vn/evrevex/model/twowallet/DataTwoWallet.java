/*
 * Gson-mapped payload of the two-wallet response, holding the main wallet amounts and a nested
 * cashback wallet. The getters return the boxed values as parsed, so each may be null when its key
 * is absent. Unlike CashbackWallet.getAvailableBalance, none of them substitutes a default.
 */
package vn.evrevex.model.twowallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataTwoWallet implements Serializable {
    @Expose
    @SerializedName("freeze_amount")
    private Double freezeAmount;
    @Expose
    @SerializedName("limit_amount")
    private Double limitAmount;
    @Expose
    @SerializedName("cashback_wallet")
    private CashbackWallet cashbackWallet;
    @Expose
    @SerializedName("total_amount")
    private Double totalAmount;
    @Expose
    @SerializedName("amount")
    private Double amount;

    public Double getAmount() {
        return amount;
    }

    public CashbackWallet getCashbackWallet() {
        return cashbackWallet;
    }

    public Double getFreezeAmount() {
        return freezeAmount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }
}
