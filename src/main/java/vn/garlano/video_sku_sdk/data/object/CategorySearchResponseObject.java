package vn.garlano.video_sku_sdk.data.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The categories whose names match a search, each with its path from the root.
 */
public class CategorySearchResponseObject extends BaseVideoObject {

	@SerializedName("categories")
	private List<CategoryChooseObject> categories;

	public List<CategoryChooseObject> getCategories() {
		return categories;
	}
}
