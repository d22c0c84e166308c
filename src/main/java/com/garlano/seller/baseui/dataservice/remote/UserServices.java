/*
 * Declares a newer set of store, policy, config and token endpoints, mostly answering with a Gson
 * JsonObject, with a typed Decree13 reply for the policy template and a String reply for the
 * policy confirmation.
 */
package com.garlano.seller.baseui.dataservice.remote;

import com.google.gson.JsonObject;
import com.garlano.seller.baseui.dataservice.model.Decree13;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface UserServices {
    @Headers("Content-Type: application/json")
    @POST("v3/store/insert-tnc-confirm")
    Observable<String> submitAgreePolicy(@Body Map<String, Object> params);

    @Headers("Content-Type: application/json")
    @GET("public/template-tnc")
    Observable<Decree13> getDataDecree13();

    @GET("mobile/v1/store")
    Observable<JsonObject> getShopInfo();

    /**
     * Sends a JsonObject body to a token path, unlike the form-encoded login in RemoteUserService.
     */
    @POST("token/mobile")
    Observable<JsonObject> login(@Body JsonObject params);

    @GET("app-config")
    Observable<JsonObject> getConfigApp();
}
