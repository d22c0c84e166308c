/*
 * Gson-mapped category record from the server's category listings, arriving inside
 * CategoryResponseObject's records list. Many fields are filled by deserialization, but only the
 * id, name and thumbnail have getters, so code outside reads just those three.
 */
package vn.garlano.video_sku_sdk.data.object;

import com.google.gson.annotations.SerializedName;

public class CategoryObject extends BaseVideoObject{

	@SerializedName("categoryId")
	private String categoryId;
	@SerializedName("name")
	private String name;
	@SerializedName("parentId")
	private String parentId;
	@SerializedName("path")
	private String path;
	/**
	 * The server's level arrives as a string here, not as a number or a CategoryLevel value.
	 */
	@SerializedName("level")
	private String level;
	/**
	 * JSON booleans map straight onto these fields; when the key is absent they stay false.
	 */
	@SerializedName("isSeller")
	private boolean isSeller;
	@SerializedName("isBuyer")
	private boolean isBuyer;
	@SerializedName("urlKey")
	private String urlKey;
	@SerializedName("author")
	private String author;
	@SerializedName("urlPath")
	private String urlPath;
	@SerializedName("image")
	private String image;
	@SerializedName("thumbnailImage")
	private String thumbnailImage;
	@SerializedName("metaKeyword")
	private String metaKeyword;
	@SerializedName("metaDescription")
	private String metaDescription;
	@SerializedName("attributeSetId")
	private String attributeSetId;
	@SerializedName("categoryStatus")
	private String categoryStatus;
	@SerializedName("statusDate")
	private String statusDate;
	@SerializedName("updateUser")
	private String updateUser;
	@SerializedName("createdAt")
	private String createdAt;
	@SerializedName("updatedAt")
	private String updatedAt;
	@SerializedName("modifier")
	private String modifier;

	/**
	 * Used as the parentId for the next getCategoriesByParentId request when walking down the
	 * tree.
	 */
	public String getCategoryId() {
		return categoryId;
	}

	public String getName() {
		return name;
	}

	public String getThumbnailImage() {
		return thumbnailImage;
	}
}
