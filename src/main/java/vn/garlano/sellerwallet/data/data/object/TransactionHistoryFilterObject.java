/*
 * Holds three filter values for transaction history as plain strings: date, status and type. The
 * fields carry no JSON annotations, and the setters accept any string, including null.
 */
package vn.garlano.sellerwallet.data.data.object;

public class TransactionHistoryFilterObject extends BaseSendoObject {
	private String mDateFilter;
	private String mTransStatusFilter;
	private String mTransTypeFilter;

	public String getDateFilter() {
		return mDateFilter;
	}

	public String getTransStatusFilter() {
		return mTransStatusFilter;
	}

	public String getTransTypeFilter() {
		return mTransTypeFilter;
	}

	public void setDateFilter(String dateFilter) {
		mDateFilter = dateFilter;
	}

	public void setTransStatusFilter(String transStatusFilter) {
		mTransStatusFilter = transStatusFilter;
	}

	public void setTransTypeFilter(String transTypeFilter) {
		mTransTypeFilter = transTypeFilter;
	}
}
