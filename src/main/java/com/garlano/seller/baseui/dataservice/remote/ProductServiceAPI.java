/*
 * Declares RxJava Observable endpoints under versioned v1 paths for product listing, counts,
 * status, stock, uploads and carriers, each answering with a raw Gson JsonObject that callers must
 * read field by field. Retrofit builds the implementation, and no request runs until the
 * Observable is subscribed.
 */
package com.garlano.seller.baseui.dataservice.remote;

import com.google.gson.JsonObject;
import com.garlano.seller.baseui.model.ProductDetailToSync;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ProductServiceAPI {
    @GET("v1/Product/count")
    Observable<JsonObject> getCountProduct();

    @GET("v1/Product")
    Observable<JsonObject> getListProduct(@QueryMap HashMap<String, Object> params);

    /**
     * Uses the generic HTTP annotation because Retrofit rejects a body on its plain DELETE
     * annotation; the map goes out as the request body.
     */
    @HTTP(method = "DELETE", path = "v1/Product", hasBody = true)
    Observable<JsonObject> deleteProduct(@Body HashMap<String,Object> params);

    @GET("v1/Product/status")
    Observable<JsonObject> getListStatusProduct();

    @POST("v1/Product/upaccount")
    Observable<JsonObject> getUpCount(@Body JsonObject params);

    @POST("v1/Product/upproduct")
    Observable<JsonObject> upProduct(@Body JsonObject params);

    /**
     * Overload that takes the target URL at call time, with the Authorization value passed in
     * explicitly for this one request.
     */
    @POST
    Observable<JsonObject> upProduct(@Url String url, @Header("Authorization") String token, @Body JsonObject params);

    @POST("v1/Product/changestock")
    Observable<JsonObject> changeStock(@Body JsonObject params);

    @POST("v1/Product")
    Observable<JsonObject> addProduct(@Body ProductDetailToSync params);

    @Multipart
    @POST("v1/Upload/imageproduct")
    Observable<JsonObject> uploadFile(@Part ArrayList<MultipartBody.Part> params);

    @GET("v1/Product/shippingcarrier")
    Observable<JsonObject> getShippingPackage();

    @GET("v1/store/carriers")
    Observable<JsonObject> checkCarrierStore();

    @GET("v1/Product/{id}")
    Observable<JsonObject> getProductDetail(@Path("id") String id);
}
