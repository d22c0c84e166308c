/*
 * Retrofit interface for uploading one video as a multipart POST.
 */
package vn.garlano.video_sku_sdk.data.remote;

import io.reactivex.Single;

import okhttp3.MultipartBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import vn.garlano.video_sku_sdk.data.object.BaseResponseObject;
import vn.garlano.video_sku_sdk.data.object.RecordsObject;

public interface VideoUploadApi {

	/**
	 * File, image and data are each sent as their own part, and the response data is the resulting
	 * RecordsObject.
	 */
	@Multipart
	@POST("v2/videos/upload")
	Single<BaseResponseObject<RecordsObject>> uploadVideo(
		@Header("Correlation-Id") String correlationId,
		@Header("Authorization") String authorization,
		@Part MultipartBody.Part file,
		@Part MultipartBody.Part image,
		@Part MultipartBody.Part data);

}
