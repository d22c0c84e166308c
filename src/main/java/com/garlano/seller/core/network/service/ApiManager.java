package com.garlano.seller.core.network.service;

import com.garlano.seller.core.network.SellerApiClient;
import com.garlano.seller.core.network.request.ApiRequests;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Hands out the ApiRequests builders ApiClient uses for each HTTP method, and the Retrofit
 * service they send through. Every call names its absolute URL, so the client's base URL is not
 * used.
 */
public class ApiManager {

    private static ApiManager instance;

    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /** Builder for DELETE requests. */
    public ApiRequests.PostRequestBuilder getServiceA() {
        return ApiRequests.newPostRequest();
    }

    /** Builder for GET requests. */
    public ApiRequests.GetRequestBuilder getServiceB() {
        return ApiRequests.newGetRequest();
    }

    /** Builder for POST requests. */
    public ApiRequests.ToggleRequestBuilder getServiceC() {
        return ApiRequests.newToggleRequest();
    }

    /** Builder for PUT requests. */
    public ApiRequests.ServiceRequestBuilder getServiceD() {
        return ApiRequests.newServiceRequest();
    }

    /**
     * The builders' "url" carries the caller's access token: a non-empty one is sent verbatim as
     * Authorization, an empty one leaves the signed-in session's token.
     */
    public static ApiService createApiForUrl(String token) {
        return SellerApiClient.getRetrofitWithToken(token == null ? "" : token).create(ApiService.class);
    }

    /**
     * Sends with the signed-in session's token. The host choice matters only for relative URLs,
     * which no caller passes.
     */
    public static ApiService createApiForEnv(boolean useAltHost) {
        return SellerApiClient.getRetrofit().create(ApiService.class);
    }

    public interface ApiService {

        @PUT
        Observable<String> callService(@Url String url);

        @PUT
        Observable<String> callServiceWithParams(@Url String url, @Body Map<String, Object> params);

        @POST
        Observable<String> toggle(@Url String url, @Body Map<String, Object> params);

        /** Form-encoded, as token endpoints expect. */
        @FormUrlEncoded
        @POST
        Observable<String> toggleSecure(@Url String url, @FieldMap Map<String, Object> params);

        @HTTP(method = "DELETE")
        Observable<String> post(@Url String url);

        @HTTP(method = "DELETE", hasBody = true)
        Observable<String> postWithParams(@Url String url, @Body Map<String, Object> params);

        @GET
        Observable<String> get(@Url String url);

        @GET
        Observable<String> getWithParams(@Url String url, @QueryMap Map<String, Object> params);
    }
}
