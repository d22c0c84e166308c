/*
 * Holds a date filter and a transaction-type filter as plain strings, with no @SerializedName
 * annotations and no validation; both are null until set.
 */
package vn.garlano.sellerwallet.data.data.object;

public class EscrowsFilterObject extends BaseSendoObject {
    private String mDateFilter;
    private String mTransTypeFilter;

    public String getDateFilter() {
        return mDateFilter;
    }

    public void setDateFilter(String dateFilter) {
        this.mDateFilter = dateFilter;
    }

    public String getTransTypeFilter() {
        return mTransTypeFilter;
    }

    public void setTransTypeFilter(String type) {
        this.mTransTypeFilter = type;
    }
}
