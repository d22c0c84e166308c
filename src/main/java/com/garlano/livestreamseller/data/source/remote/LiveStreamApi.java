/*
 * Retrofit declarations for the seller side of live streaming, each returning an RxJava 1
 * Observable. They cover sessions and their products, pinning, schedules, image upload, filters,
 * attendance and selling info. Most paths sit under the selling area of the stream service, but
 * getUserActivity uses a buying path and getByUrl takes a full URL. DefaultImpls fills
 * getSellingInfo arguments chosen by a bit mask before it calls the interface method.
 */
package com.garlano.livestreamseller.data.source.remote;

import com.garlano.livestreamseller.data.entity.request.AddMultiProductReq;
import com.garlano.livestreamseller.data.entity.request.CreateLiveScheduleReq;
import com.garlano.livestreamseller.data.entity.request.PinProductReq;
import com.garlano.livestreamseller.data.entity.request.ProductReq;
import com.garlano.livestreamseller.data.entity.request.SessionSaveReq;
import com.garlano.livestreamseller.data.entity.request.ShowHideLiveReq;
import com.garlano.livestreamseller.data.entity.request.StartLiveStreamRequest;
import com.garlano.livestreamseller.data.entity.request.StopLiveStreamReq;
import com.garlano.livestreamseller.data.entity.response.ActionRes;
import com.garlano.livestreamseller.data.entity.response.DataResponse;
import com.garlano.livestreamseller.data.entity.response.EmptyResponse;
import com.garlano.livestreamseller.data.entity.response.FilterListRes;
import com.garlano.livestreamseller.data.entity.response.LiveStreamData;
import com.garlano.livestreamseller.data.entity.response.ManageListRes;
import com.garlano.livestreamseller.data.entity.response.ProductListRes;
import com.garlano.livestreamseller.data.entity.response.ProductListResV2;
import com.garlano.livestreamseller.data.entity.response.ResultWrapper;
import com.garlano.livestreamseller.data.entity.response.SellingInfoResponse;
import com.garlano.livestreamseller.data.entity.response.SessionInfo;
import com.garlano.livestreamseller.data.entity.response.SessionInfoRes;
import com.garlano.livestreamseller.data.entity.response.StartLiveStreamResponse;
import com.garlano.livestreamseller.data.entity.response.StreamViewingResponse;
import com.garlano.livestreamseller.data.entity.response.UploadImageResponse;
import com.garlano.livestreamseller.data.entity.response.ViewCountResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface LiveStreamApi {

    /**
     * The product list is serialized whole as the JSON body, and Retrofit URL-encodes session_id
     * here, unlike the paths marked encoded = true.
     */
    @POST("sendo-stream/selling/session/product/{session_id}/add")
    Observable<EmptyResponse> addProductsToSession(@Path("session_id") String sessionId, @Body List<ProductReq> products);


    @GET(value = "buying/livestreams/user/activities/{id}")
    Observable<ActionRes> getUserActivity(@Path(value = "id") String sessionId);

    /**
     * Retrofit drops a null page, limit or status from the query string.
     */
    @GET("sendo-stream/selling/sessions")
    Observable<ManageListRes> getManageList(@Query("page") Integer page, @Query("limit") Integer limit, @Query(value = "status") Integer status);

    /**
     * With encoded = true the sessionId is inserted as given, so it must already be valid in a URL
     * path segment; a slash in it would split the path.
     */
    @DELETE("sendo-stream/selling/sessions/{session_id}")
    Observable<EmptyResponse> deleteSession(@Path(value = "session_id", encoded = true) String sessionId);

    @PUT("sendo-stream/selling/session/pinned-product")
    Observable<EmptyResponse> pinProduct(@Body PinProductReq pinProductReq);

    @GET("sendo-stream/selling/session/products/{session_id}")
    Observable<ProductListRes> getProductList(@Path(value = "session_id", encoded = true) String sessionId);

    /**
     * The short query keys are s for page size, p for page number, cate_id for category and q for
     * the search text; Retrofit omits any that is null.
     */
    @GET("sendo-stream/v2/selling/products")
    Observable<ProductListResV2> getProductsV2(@Query("s") Integer pageSize,@Query("p") Integer pageNumber,@Query("cate_id") Integer cateId,@Query("q")String q);

    /**
     * getProductsByIds, addProduct and deleteProduct share this path, and they differ only by HTTP
     * method or by the product_ids query.
     */
    @GET("sendo-stream/selling/session/products")
    Observable<ProductListRes> getProducts();

    @POST("sendo-stream/selling/session/save")
    Observable<StartLiveStreamResponse> saveSession(@Body SessionSaveReq sessionSaveReq);

    @POST("sendo-stream/selling/session/start")
    Observable<StartLiveStreamResponse> startLiveStream(@Body StartLiveStreamRequest startLiveStreamReq);

    @POST("sendo-stream/selling/session/stop")
    Observable<ViewCountResponse> stopLiveStream(@Body StopLiveStreamReq stopLiveStreamReq);

    @PUT("sendo-stream/selling/session/update/{session_id}")
    Observable<DataResponse<SessionInfo>> updateSession(@Path(value = "session_id") String sessionId, @Body() LiveStreamData liveStreamData);

    @GET("sendo-stream/selling/session/detail/{session_id}")
    Observable  <DataResponse<LiveStreamData>>getSessionDetail(@Path(value = "session_id") String sessionId);

    @GET("sendo-stream/selling/info")
    Observable<SellingInfoResponse> getSellingInfo(@Query("device_id") String deviceId, @Query("source") String source);

    @GET
    Observable<ResultWrapper> getByUrl(@Url String url);

    @POST("sendo-stream/selling/upcoming-livestreams ")
    Observable<SessionInfoRes> createSchedule(@Body CreateLiveScheduleReq param);

    @PUT("sendo-stream/selling/upcoming-livestreams/{session_id}")
    Observable<SessionInfoRes> updateSchedule(@Path(value = "session_id", encoded = true) String sessionId, @Body CreateLiveScheduleReq param);

    @DELETE("sendo-stream/selling/upcoming-livestreams/{session_id}")
    Observable<SessionInfoRes> deleteSchedule(@Path(value = "session_id", encoded = true) String sessionId);

    @PUT("sendo-stream/selling/sessions/display/{session_id}")
    Observable<EmptyResponse> setSessionDisplay(@Path(value = "session_id", encoded = true) String sessionId, @Body ShowHideLiveReq showHideLiveReq);

    /**
     * A single multipart part carries the image, and the caller builds it with its own part name
     * and media type.
     */
    @Multipart
    @POST("sendo-stream/selling/images")
    Observable<UploadImageResponse> uploadImage(@Part MultipartBody.Part part);

    @POST("sendo-stream/selling/session/products")
    Observable<EmptyResponse> addProduct(@Body ProductReq productReq);

    @POST("sendo-stream/selling/session/multi-products")
    Observable<EmptyResponse> addMultiProducts(@Body AddMultiProductReq param);

    @HTTP(path = "sendo-stream/selling/session/products", method = "DELETE", hasBody = true)
    Observable<EmptyResponse> deleteProduct(@Body ProductReq body);

    @GET("sendo-stream/selling/filters")
    Observable<FilterListRes> getFilters();

    /**
     * This POST has no body parameter, so Retrofit sends an empty request body.
     */
    @POST("sendo-stream/selling/info/mark-as-read")
    Observable<EmptyResponse> markActionsAsRead();

    /**
     * Attendance is recorded by a PUT to a webhook path, and the reply is a StreamViewingResponse.
     */
    @PUT("sendo-stream/webhook/attendance/{session_id}")
    Observable<StreamViewingResponse> markAttendance(@Path(value = "session_id", encoded = true) String sessionId);

    @GET("sendo-stream/selling/session/info/{session_id}")
    Observable<SessionInfoRes> getSessionInfo(@Path(value = "session_id", encoded = true) String sessionId);

    /**
     * With encoded = true the productIds string goes into the query untouched, so the caller must
     * escape any reserved characters in it.
     */
    @GET("sendo-stream/selling/session/products")
    Observable<ProductListRes> getProductsByIds(@Query(value = "product_ids", encoded = true) String productIds);

    // Applies the default arguments (no device id, source "android") selected by the bit mask
    final class DefaultImpls {
        /**
         * Bit 1 of mask resets deviceId to null and bit 2 sets source to "android". For example,
         * mask 3 calls getSellingInfo(null, "android") whatever was passed in, mask 2 keeps
         * deviceId and forces the source, and mask 0 passes both through unchanged.
         */
        public static Observable getSellingInfo(LiveStreamApi liveStreamApi, String deviceId, String source, int mask, Object handler) {
            // A non-null handler is rejected before any argument changes, so callers pass null.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSellingInfo");
            }
            if ((mask & 1) != 0) {
                deviceId = null;
            }
            if ((mask & 2) != 0) {
                source = "android";
            }
            // The method returns a raw Observable, so callers assign or cast it to
            // Observable<SellingInfoResponse>.
            return liveStreamApi.getSellingInfo(deviceId, source);
        }
    }
}
