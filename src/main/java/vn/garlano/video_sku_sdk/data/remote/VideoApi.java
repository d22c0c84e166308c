/*
 * Retrofit interface for the video and category endpoints. Every method sends Correlation-Id and
 * Authorization headers and returns a Single of BaseResponseObject, whose errors the call adapter
 * turns into RetrofitException. Path values are URL-encoded by Retrofit, and null query values are
 * left out of the request.
 */
package vn.garlano.video_sku_sdk.data.remote;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import vn.garlano.video_sku_sdk.data.object.BaseResponseObject;
import vn.garlano.video_sku_sdk.data.object.CategoryResponseObject;
import vn.garlano.video_sku_sdk.data.object.CategorySearchResponseObject;
import vn.garlano.video_sku_sdk.data.object.ListVideoObject;
import vn.garlano.video_sku_sdk.data.object.StorageResponseObject;
import vn.garlano.video_sku_sdk.data.object.VideoUpdateRequestObject;

public interface VideoApi {

  /**
   * Lists the children of one category; the category id goes into the path.
   */
  @GET("v1/categories/by-parentId/{parentId}")
  Single<BaseResponseObject<CategoryResponseObject>> getCategoriesByParentId(
    @Path("parentId") String parentId,
    @Header("Correlation-Id") String correlationId,
    @Header("Authorization") String authorization
  );


  @GET("v1/videos/storage")
  Single<BaseResponseObject<StorageResponseObject>> getStorage(
    @Header("Correlation-Id") String correlationId,
    @Header("Authorization") String authorization
  );

  @GET("v1/categories")
  Single<BaseResponseObject<CategorySearchResponseObject>> searchCategories(
    @Header("Correlation-Id") String correlationId,
    @Header("Authorization") String authorization,
    @Query("query") String query
  );

  /**
   * Paged listing in which the Java parameter status is sent as the filter query.
   */
  @GET("v2/videos")
  Single<BaseResponseObject<ListVideoObject>> listVideos(
    @Header("Correlation-Id") String correlationId,
    @Header("Authorization") String authorization,
    @Query("page") int page,
    @Query("pageSize") int pageSize,
    @Query("filter") String status
  );

  /**
   * Same path as listVideos, adding free-text query and sort parameters; a null query or sort is
   * simply not sent.
   */
  @GET("v2/videos")
  Single<BaseResponseObject<ListVideoObject>> searchVideos(
    @Header("Correlation-Id") String correlationId,
    @Header("Authorization") String authorization,
    @Query("page") int page,
    @Query("pageSize") int pageSize,
    @Query("query") String query,
    @Query("sort") String sort,
    @Query("filter") String status
  );

  /**
   * The seller video id identifies the video in the path; the response data is a plain string.
   */
  @DELETE("v1/videos/{sellerVideoId}")
  Single<BaseResponseObject<String>> deleteVideo(
    @Path("sellerVideoId") String sellerVideoId,
    @Header("Correlation-Id") String correlationId,
    @Header("Authorization") String authorization
  );

  /**
   * Sends the title and description as the JSON body to replace those fields of the video.
   */
  @PUT("v1/videos/{sellerVideoId}")
  Single<BaseResponseObject<String>> updateVideo(
    @Path("sellerVideoId") String sellerVideoId,
    @Body VideoUpdateRequestObject body,
    @Header("Correlation-Id") String correlationId,
    @Header("Authorization") String authorization
  );

}
