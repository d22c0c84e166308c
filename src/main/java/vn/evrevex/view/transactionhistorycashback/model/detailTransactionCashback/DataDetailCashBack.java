/*
 * Gson mapping of the data part of a cashback detail reply. It splits the data into the cashback
 * transaction, the cashback info and the origin transaction, and each part is left null when its
 * snake_case key is missing.
 */
package vn.evrevex.view.transactionhistorycashback.model.detailTransactionCashback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataDetailCashBack implements Serializable {

    @SerializedName("cashback_transaction")
    @Expose
    private CashbackTransactionDetailCashBack cashbackTransaction;
    @SerializedName("info")
    @Expose
    private InfoDetailCashBack info;
    @SerializedName("origin_transaction")
    @Expose
    private OriginTransactionDetailCashBack originTransaction;

    public CashbackTransactionDetailCashBack getCashbackTransaction() {
        return cashbackTransaction;
    }

    public InfoDetailCashBack getInfo() {
        return info;
    }

    public OriginTransactionDetailCashBack getOriginTransaction() {
        return originTransaction;
    }
}
