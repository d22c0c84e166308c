/*
 * Category the user has picked, holding its id and a single string of path names; the JSON keys
 * are categoryId and pathCategoryNames.
 */
package vn.garlano.video_sku_sdk.data.object;

import com.google.gson.annotations.SerializedName;

public class CategoryChooseObject extends BaseVideoObject{

	@SerializedName("categoryId")
	private String categoryId;
	/**
	 * Kept as one string; no splitting or formatting is done here.
	 */
	@SerializedName("pathCategoryNames")
	private String pathCategoryNames;

	public String getCategoryId() {
		return categoryId;
	}

	public String getPathCategoryNames() {
		return pathCategoryNames;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setPathCategoryNames(String pathCategoryNames) {
		this.pathCategoryNames = pathCategoryNames;
	}
}
