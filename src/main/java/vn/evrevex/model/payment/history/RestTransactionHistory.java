/*
 * REST response whose data field carries a TransactionHistoryPagination page of transactions, with
 * the other response fields inherited from AbsRestEvreVex.
 */
package vn.evrevex.model.payment.history;

import com.google.gson.annotations.SerializedName;

import vn.evrevex.model.AbsRestEvreVex;

public class RestTransactionHistory extends AbsRestEvreVex {

    @SerializedName("data")
    private TransactionHistoryPagination data;

    public TransactionHistoryPagination getData() {
        return data;
    }

}
