/*
 * Payload of the category listing: the server's records array becomes listObject, alongside a
 * total kept as a string.
 */
package vn.garlano.video_sku_sdk.data.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponseObject extends BaseVideoObject{

	@SerializedName("total")
	private String total;
	/**
	 * The Java field name differs from the JSON key records; renaming either side needs the
	 * annotation kept in step.
	 */
	@SerializedName("records")
	private List<CategoryObject> listObject;

	public List<CategoryObject> getListObject() {
		return listObject;
	}
}
