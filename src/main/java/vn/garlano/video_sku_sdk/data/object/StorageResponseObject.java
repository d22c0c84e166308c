/*
 * Storage usage for the shop: the used size and the maximum both arrive as strings, so callers
 * must parse them before doing arithmetic.
 */
package vn.garlano.video_sku_sdk.data.object;

import com.google.gson.annotations.SerializedName;

public class StorageResponseObject extends BaseVideoObject{

	/**
	 * The JSON key sizeInBytes fills this field, so the value is in bytes.
	 */
	@SerializedName("sizeInBytes")
	private String storage;
	@SerializedName("maxStorage")
	private String maxStorage;
	/**
	 * The JSON key shopId fills a field named userId.
	 */
	@SerializedName("shopId")
	private String userId;

	public String getMaxStorage() {
		return maxStorage;
	}

	public String getStorage() {
		return storage;
	}
}
