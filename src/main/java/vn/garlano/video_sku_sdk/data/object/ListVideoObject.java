package vn.garlano.video_sku_sdk.data.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the seller's videos: the page's records and the total across all pages.
 */
public class ListVideoObject extends BaseVideoObject {

	@SerializedName("total")
	private int total;
	@SerializedName("records")
	private List<RecordsObject> records;

	public int getTotal() {
		return total;
	}

	public List<RecordsObject> getRecords() {
		return records;
	}
}
