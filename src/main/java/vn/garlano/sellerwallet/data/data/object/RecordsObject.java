/*
 * Generic wrapper for a JSON object whose records array becomes a List of T; Gson can only build T
 * elements when it is given the full generic type.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordsObject<T> extends BaseSendoObject {
	@SerializedName("records")
	private List<T> mListRecords;

	public List<T> getListRecords() {
		return mListRecords;
	}

	public void setListRecords(List<T> listRecords) {
		mListRecords = listRecords;
	}
}
