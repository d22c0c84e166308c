/*
 * Request body for updating a video; Gson writes title and description as JSON.
 */
package vn.garlano.video_sku_sdk.data.object;

import com.google.gson.annotations.SerializedName;

public class VideoUpdateRequestObject extends BaseVideoObject{

	@SerializedName("title")
	private String title;
	/**
	 * It has no setter, so it stays null unless it is set some other way.
	 */
	@SerializedName("description")
	private String description;

	public void setTitle(String title) {
		this.title = title;
	}
}
