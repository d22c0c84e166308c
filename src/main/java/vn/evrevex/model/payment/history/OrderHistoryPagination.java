/*
 * One page of order history records as parsed from the server, together with the page count.
 * number_of_records is read into totalRecords but no getter exposes it.
 */
package vn.evrevex.model.payment.history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderHistoryPagination implements Serializable {

    @SerializedName("records")
    private List<OrderHistory> records;
    @SerializedName("number_of_pages")
    private int totalPages;
    @SerializedName("number_of_records")
    private long totalRecords;

    public List<OrderHistory> getRecords() {
        return records;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
