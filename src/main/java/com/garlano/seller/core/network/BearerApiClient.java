/*
 * Builds and keeps one shared Retrofit instance whose OkHttp client adds app headers, an
 * Authorization header and cache directives to each network request. getRetrofit stores the
 * caller's base URL and token in static fields before it returns the instance. The interceptor
 * reads the token when each request runs, so the latest call's token applies to later requests on
 * any Retrofit returned earlier. The base URL is only used when the instance is rebuilt.
 */
package com.garlano.seller.core.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BearerApiClient {
    private static Retrofit retrofit = null;
    private static String authToken = "";
    private static BearerApiClient instance = null;
    private static String baseUrl = "";
    /**
     * When true, the next intercepted request carries CoreApp's apiToken and the interceptor
     * clears the flag, so it covers exactly one request.
     */
    private boolean useAccountToken;
    // When set, the session Authorization header is not added.
    private static boolean noAuth = false;
    private static Cache cache = null;
    /**
     * Makes the next getRetrofit call rebuild the instance, after which it is cleared.
     */
    private boolean refreshPending;

    private BearerApiClient() {
    }

    private static Cache getCache() {
        if (cache == null) {
            File cacheDir = CacheUtils.getCacheDir2("data");
            cache = new Cache(cacheDir, CacheUtils.calculateCacheSize(cacheDir, 1));
        }

        return cache;
    }

    private Interceptor createInterceptor() {
        return new Interceptor() {
            @Override
            @SuppressLint({"DefaultLocale"})
            public Response intercept(Chain chain) throws IOException {
                Request chainRequest = chain.request();
                CacheControl cacheControl = chainRequest.cacheControl();
                CacheControl cacheControlMax = (new CacheControl.Builder()).maxStale(Integer.MAX_VALUE, TimeUnit.SECONDS).build();
                Request.Builder requestBuilder = chainRequest.newBuilder().header("User-Agent", "com.garlano.seller").header("App-Version", CoreApp.getInstance().getAppVersion(CoreApp.getInstance().getApplicationContext())).header("Accept", "application/json;profile=\"mobileseller\"");
                // A request asking for max-age of Integer.MAX_VALUE has its Cache-Control replaced
                // by max-stale of Integer.MAX_VALUE, so OkHttp may serve a cached copy of any age.
                if (cacheControl.maxAgeSeconds() == Integer.MAX_VALUE) {
                    requestBuilder.header("Cache-Control", cacheControlMax.toString());
                }

                // Priority: the one-shot account token first, then the token given to getRetrofit
                // if non-empty, otherwise the session access token with a "bearer " prefix when
                // logged in and noAuth is off; if none applies, no Authorization header is sent.
                String token;
                if (BearerApiClient.getInstance().useAccountToken) {
                    token = CoreApp.getInstance().apiToken;
                    requestBuilder.header("Authorization", token);
                    BearerApiClient.getInstance().useAccountToken = false;
                } else if (TextUtils.isEmpty(BearerApiClient.authToken)) {
                    if (CoreApp.getInstance().isLoggedIn() && !BearerApiClient.noAuth) {
                        token = "bearer " + CoreApp.getInstance().getSessionManager().getAccessToken();
                        requestBuilder.header("Authorization", token);
                    }
                } else {
                    token = BearerApiClient.authToken;
                    requestBuilder.header("Authorization", token);
                }

                Request request = requestBuilder.build();
                // The response's Cache-Control is derived from the request's max-age: a positive
                // value is kept, an unset value (OkHttp reports -1) becomes max-age=0, and an
                // explicit 0 becomes Integer.MAX_VALUE. For example, a request with max-age=60
                // yields a response cacheable for 60 seconds.
                CacheControl.Builder cacheBuilder = new CacheControl.Builder();
                if (cacheControl.maxAgeSeconds() > 0) {
                    cacheBuilder.maxAge(cacheControl.maxAgeSeconds(), TimeUnit.SECONDS);
                } else if (cacheControl.maxAgeSeconds() != 0) {
                    cacheBuilder.maxAge(0, TimeUnit.SECONDS);
                } else {
                    cacheBuilder.maxAge(Integer.MAX_VALUE, TimeUnit.SECONDS);
                }

                Response originalResponse = chain.proceed(request);
                return originalResponse.newBuilder().header("Cache-Control", cacheBuilder.build().toString()).build();
            }
        };
    }

    public static BearerApiClient getInstance() {
        if (instance == null) {
            instance = new BearerApiClient();
        }

        return instance;
    }

    private Retrofit buildRetrofit() {
        Log.d("curl", "==> getNewRetrofit called");
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClientBuilder.addNetworkInterceptor(this.createInterceptor()).cache(getCache());
        // An empty base URL falls back to DefineManager's mobile API URL, which is also written
        // back to the static field.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = DefineManager.getMobileSapiUrl();
        }

        return (new Retrofit.Builder()).baseUrl(baseUrl).client(httpClientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).build()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
    }

    /**
     * Token and URL are stored even when the existing instance is returned, so the token takes
     * effect on the next request while the URL only matters on a rebuild (first call, pending
     * refresh, or refresh true).
     */
    public static Retrofit getRetrofit(String url, String token, boolean refresh) {
        noAuth = false;
        authToken = token;
        baseUrl = url;
        if (retrofit == null || getInstance().refreshPending || refresh) {
            retrofit = getInstance().buildRetrofit();
            getInstance().refreshPending = false;
        }

        return retrofit;
    }
}
