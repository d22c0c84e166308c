/*
 * Video record returned by the server, for example as the upload response data. It also turns the
 * raw status string into a localized label through getStatusText.
 */
package vn.garlano.video_sku_sdk.data.object;

import android.app.Activity;

import com.google.gson.annotations.SerializedName;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.data.object.enums.VideoUploadStatus;

public class RecordsObject extends BaseVideoObject{

	@SerializedName("status")
	private String status;
	@SerializedName("reason")
	private String reason;
	@SerializedName("userId")
	private String userId;
	@SerializedName("shopId")
	private String shopId;
	@SerializedName("categoryId")
	private String categoryId;
	@SerializedName("sellerVideoId")
	private String sellerVideoId;
	@SerializedName("description")
	private String description;
	/**
	 * Length in milliseconds as an int, as sent by the server.
	 */
	@SerializedName("durationInMs")
	private int durationInMs;
	@SerializedName("hlsUrl")
	private String hlsUrl;
	@SerializedName("categoryName")
	private String categoryName;
	@SerializedName("updatedAt")
	private String updatedAt;
	@SerializedName("createdAt")
	private String createdAt;
	@SerializedName("createdBy")
	private String createdBy;
	@SerializedName("updatedBy")
	private String updatedBy;
	@SerializedName("title")
	private String title;
	@SerializedName("thumbnailUrl")
	private String thumbnailUrl;


	public String getCategoryId() {
		return categoryId;
	}

	public String getDescription() {
		return description;
	}

	public int getDurationInMs() {
		return durationInMs;
	}

	public String getHlsUrl() {
		return hlsUrl;
	}

	public String getReason() {
		return reason;
	}

	public String getSellerVideoId() {
		return sellerVideoId;
	}

	public String getStatus() {
		return status;
	}

	public String getThumbnailUrl() {

		return thumbnailUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setHlsUrl(String hlsUrl) {
		this.hlsUrl = hlsUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

  /**
   * Matches case-insensitively by upper-casing both sides, so "completed" matches COMPLETED.
   * FAILED and every unknown value fall into the last branch and show the reject text. The status
   * must be non-null, because toUpperCase is called on it directly.
   */
  public String getStatusText(Activity activity) {
    if (getStatus().toUpperCase().equals(VideoUploadStatus.COMPLETED.toString().toUpperCase())){
      return activity.getResources().getString(R.string.status_complete_str);
    }else if (getStatus().toUpperCase().equals(VideoUploadStatus.PROCESSING.toString().toUpperCase())){
      return activity.getResources().getString(R.string.status_processing_str);
    }else{
      // Reached for FAILED and for any status that is neither COMPLETED nor PROCESSING.
      return activity.getResources().getString(R.string.status_reject_str);
    }
  }
}
