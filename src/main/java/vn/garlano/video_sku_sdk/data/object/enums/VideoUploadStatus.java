/*
 * Upload states; RecordsObject compares its status string case-insensitively to these names.
 */
package vn.garlano.video_sku_sdk.data.object.enums;

public enum VideoUploadStatus {
	COMPLETED, FAILED, PROCESSING;
}
