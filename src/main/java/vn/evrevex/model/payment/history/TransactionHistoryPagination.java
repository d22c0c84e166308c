/*
 * One page of transaction records with the page and record totals. addRecords lets later pages be
 * appended to a page already loaded.
 */
package vn.evrevex.model.payment.history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import vn.draririx.core.utils.ActivityUtils;

public class TransactionHistoryPagination implements Serializable {

    @SerializedName("records")
    private List<TransactionHistory> records;
    @SerializedName("totalPages")
    private int totalPages;
    @SerializedName("totalRecords")
    private int totalRecords;

    /**
     * Does nothing when ActivityUtils.isEmpty reports newRecords as empty. Otherwise it appends to
     * the existing records list, which must be non-null and mutable, and raises totalRecords: 20
     * plus 10 new gives 30. totalPages stays unchanged.
     */
    public void addRecords(List<TransactionHistory> newRecords) {
        if (!ActivityUtils.isEmpty(newRecords)) {
            records.addAll(newRecords);
            totalRecords += newRecords.size();
        }
    }

    public void setRecords(List<TransactionHistory> records) {
        this.records = records;
    }

    public List<TransactionHistory> getRecords() {
        return records;
    }

    public int getTotalPages() {
        return totalPages;
    }

}
