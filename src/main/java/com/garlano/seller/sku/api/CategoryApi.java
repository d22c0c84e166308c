/*
 * Declares Retrofit GET endpoints for category, brand certificate, store category tree, shop
 * installment and attribute data. Path parameters are substituted into the relative URLs, so the
 * base URL comes from whatever Retrofit instance builds this interface. Each call returns an
 * RxJava 1 Observable that emits the raw Gson JsonObject, and parsing is left to the subscriber.
 */
package com.garlano.seller.sku.api;

import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface CategoryApi {
    @GET("v1/Category/getcategorybyname/{key}")
    Observable<JsonObject> getCategoryByName(
            @Path("key") String key
    );

    @GET("v1/Category/getcertificatesbycatebrand/{cateId}/{brandId}")
    Observable<JsonObject> getCertificatesByCateBrand(
            @Path("cateId") String cateId,
            @Path("brandId") String brandId
    );

    @GET("v1/Category/getcategorybycateid/{cateId}")
    Observable<JsonObject> getCategoryByCateId(
            @Path("cateId") String cateId
    );

    @GET("v1/Category/getcategorytreeofstore")
    Observable<JsonObject> getCategoryTreeOfStore();

    @GET("v1/Product/shop-installment")
    Observable<JsonObject> getShopInstallment();

    @GET("v1/Category/{cateId}")
    Observable<JsonObject> getCategoryDetail(@Path("cateId") String cateId);

    @GET("v1/AttributeBrand/{cateId}")
    Observable<JsonObject> getAttribute(@Path("cateId") String cateId);
}
