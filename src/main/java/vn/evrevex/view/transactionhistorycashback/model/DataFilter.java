/*
 * Holds the criteria that narrow a cashback history search: a time window, a status, a transaction
 * ID and a type, each set and read through plain accessors.
 */
package vn.evrevex.view.transactionhistorycashback.model;

import java.io.Serializable;

public class DataFilter implements Serializable {
    /**
     * This is a primitive, so an unset bound reads as 0, while the unset String filters read as
     * null; callers must tell a 0 bound apart from a real one themselves.
     */
    private long fromTimeFilter;

    private String statusFilter;
    private long toTimeFilter;
    private String transactionIDFilter;
    private String typeFilter;

    public long getFromTimeFilter() {
        return fromTimeFilter;
    }

    public String getStatusFilter() {
        return statusFilter;
    }

    public long getToTimeFilter() {
        return toTimeFilter;
    }

    public String getTransactionIDFilter() {
        return transactionIDFilter;
    }

    public String getTypeFilter() {
        return typeFilter;
    }

    public void setFromTimeFilter(long fromTimeFilter) {
        this.fromTimeFilter = fromTimeFilter;
    }

    public void setStatusFilter(String statusFilter) {
        this.statusFilter = statusFilter;
    }

    public void setToTimeFilter(long toTimeFilter) {
        this.toTimeFilter = toTimeFilter;
    }

    public void setTransactionIDFilter(String transactionIDFilter) {
        this.transactionIDFilter = transactionIDFilter;
    }

    public void setTypeFilter(String typeFilter) {
        this.typeFilter = typeFilter;
    }
}
