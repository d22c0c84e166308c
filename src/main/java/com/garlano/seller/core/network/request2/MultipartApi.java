/*
 * Retrofit calls that send a prebuilt body, or a single multipart file part, to an absolute URL,
 * with each reply delivered as a String.
 */
package com.garlano.seller.core.network.request2;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;
import rx.Observable;

/**
 * File uploads; the reply is returned as raw text.
 */
public interface MultipartApi {

    @POST
    Observable<String> postBody(@Body RequestBody body, @Url String url);

    @Multipart
    @POST
    Observable<String> uploadMultipart(@Part MultipartBody.Part file, @Url String url);
}
