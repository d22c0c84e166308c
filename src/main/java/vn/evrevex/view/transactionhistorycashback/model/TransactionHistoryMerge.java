/*
 * Pairs one main transaction history pagination with a list of cashback rows, so both can be
 * passed together as a single Serializable value. The fields are package-private, so classes in
 * this package can reach them directly, and itemMerge has no accessor.
 */
package vn.evrevex.view.transactionhistorycashback.model;

import java.io.Serializable;
import java.util.List;

import vn.evrevex.model.payment.history.TransactionHistoryPagination;

public class TransactionHistoryMerge implements Serializable {

    TransactionHistoryPagination transactionMain;
    List<Content> transactionCashback;
    ItemMerge itemMerge;

    public List<Content> getTransactionCashback() {
        return transactionCashback;
    }

    public TransactionHistoryPagination getTransactionMain() {
        return transactionMain;
    }

    public void setTransactionCashback(List<Content> transactionCashback) {
        this.transactionCashback = transactionCashback;
    }

    public void setTransactionMain(TransactionHistoryPagination transactionMain) {
        this.transactionMain = transactionMain;
    }
}
