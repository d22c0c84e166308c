/*
 * Paging metadata from JSON: the current page, the page size and the total count. All three are
 * ints, so each stays 0 when its key is missing.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

public class PageObject extends BaseSendoObject {
	@SerializedName("page")
	private int mPage;
	@SerializedName("pageSize")
	private int mPageSize;
	@SerializedName("total")
	private int mTotal;

	public int getPage() {
		return mPage;
	}

	public int getPageSize() {
		return mPageSize;
	}

	public int getTotal() {
		return mTotal;
	}

	public void setPage(int page) {
		mPage = page;
	}

	public void setPageSize(int pageSize) {
		mPageSize = pageSize;
	}

	public void setTotal(int total) {
		mTotal = total;
	}
}
