/*
 * Declares Retrofit calls whose JSON replies arrive as RxJava Observables; all but
 * getCommentConfig take their full or relative address through @Url instead of a fixed path.
 */
package com.renrilor.network.comment;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface CommentService {
    @GET
    Observable<JsonObject> getUrlStatus(@Url String url);

    @GET
    Observable<JsonObject> getUrlData(@Url String url);

    @GET("comment/config")
    Observable<JsonObject> getCommentConfig();

    @GET
    Observable<JsonObject> getUrl(@Url String url);

    @POST
    Observable<JsonObject> postUrlWithBody(@Url String url, @Body JsonObject body);

    /**
     * Has the same signature and annotations as postUrlWithBody, so Retrofit sends identical
     * requests for both.
     */
    @POST
    Observable<JsonObject> postUrlWithPayload(@Url String url, @Body JsonObject body);
}
