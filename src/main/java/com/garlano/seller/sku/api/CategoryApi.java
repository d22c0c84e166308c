package com.garlano.seller.sku.api;

import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.d_2;

/**
 * Retrofit interface. Every endpoint is a GET whose path segments are filled from the String
 * arguments, and every response is left as a raw Gson JsonObject.
 */
public interface CategoryApi {
    @GET("v1/Category/getcategorybyname/{key}")
    d_2<JsonObject> getCategoryByName(
            @Path("key") String key
    );

    @GET("v1/Category/getcertificatesbycatebrand/{cateId}/{brandId}")
    d_2<JsonObject> getCertificatesByCateBrand(
            @Path("cateId") String cateId,
            @Path("brandId") String brandId
    );

    @GET("v1/Category/getcategorybycateid/{cateId}")
    d_2<JsonObject> getCategoryByCateId(
            @Path("cateId") String cateId
    );

    @GET("v1/Category/getcategorytreeofstore")
    d_2<JsonObject> getCategoryTreeOfStore();

    @GET("v1/Product/shop-installment")
    d_2<JsonObject> getShopInstallment();

    @GET("v1/Category/{cateId}")
    d_2<JsonObject> getCategoryDetail(@Path("cateId") String cateId);

    @GET("v1/AttributeBrand/{cateId}")
    d_2<JsonObject> getAttribute(@Path("cateId") String cateId);
}
