/*
 * Keeps one shared Retrofit instance for the seller API, whose network interceptor adds app
 * headers, an Authorization header and cache directives to each request. The static getters set
 * the shared token, base URL and noAuth flag before returning that instance. The interceptor reads
 * these when a request runs, so a getter call changes auth for requests made through any Retrofit
 * handed out earlier. Only getRetrofitForUrl rebuilds an existing instance; getRetrofitWithToken
 * instead derives a copy with its own token interceptor.
 */
package com.garlano.seller.core.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;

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

public class SellerApiClient {
    private static Retrofit retrofit = null;
    private static String authToken = "";
    private static String baseUrl = "";
    // When set, the session Authorization header is not added.
    private static boolean noAuth = false;
    /**
     * Uses the same "data" cache directory name as BearerApiClient's cache.
     */
    private static Cache cache = null;
    private static SellerApiClient instance = null;
    /**
     * When true, only the next request uses CoreApp's apiToken; the interceptor then clears it.
     */
    private boolean useAccountToken;

    private SellerApiClient() {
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
                if (cacheControl.maxAgeSeconds() == Integer.MAX_VALUE) {
                    requestBuilder.header("Cache-Control", cacheControlMax.toString());
                }

                // Order: the one-shot account token, then the shared authToken if non-empty, else
                // the raw session token with no prefix when logged in and noAuth is off.
                String token;
                if (SellerApiClient.getInstance().useAccountToken) {
                    token = CoreApp.getInstance().apiToken;
                    requestBuilder.header("Authorization", token);
                    SellerApiClient.getInstance().useAccountToken = false;
                } else if (TextUtils.isEmpty(SellerApiClient.authToken)) {
                    if (CoreApp.getInstance().isLoggedIn() && !SellerApiClient.noAuth) {
                        token = CoreApp.getInstance().getSessionManager().getToken();
                        requestBuilder.header("Authorization", token);
                    }
                } else {
                    token = SellerApiClient.authToken;
                    requestBuilder.header("Authorization", token);
                }

                requestBuilder.header("User-Agent", "com.garlano.seller");
                requestBuilder.header("Referer", "app");
                Request request = requestBuilder.build();
                // Same mapping from the request's max-age to the response Cache-Control: 120 stays
                // 120, unset (-1) becomes 0, and 0 becomes Integer.MAX_VALUE.
                CacheControl.Builder cacheBuilder = new CacheControl.Builder();
                if (cacheControl.maxAgeSeconds() > 0) {
                    cacheBuilder.maxAge(cacheControl.maxAgeSeconds(), TimeUnit.SECONDS);
                } else if (cacheControl.maxAgeSeconds() != 0) {
                    cacheBuilder.maxAge(0, TimeUnit.SECONDS);
                } else {
                    cacheBuilder.maxAge(Integer.MAX_VALUE, TimeUnit.SECONDS);
                }

                Response originalResponse = chain.proceed(request);
                return originalResponse.newBuilder().header("Cache-Control", cacheBuilder.build().toString()).removeHeader("Content-Length").build();
            }
        };
    }

    public static SellerApiClient getInstance() {
        if (instance == null) {
            instance = new SellerApiClient();
        }

        return instance;
    }

    private Retrofit buildRetrofit() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClientBuilder.addNetworkInterceptor(this.createInterceptor()).cache(getCache());
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = DefineManager.getMobileSapiUrl();
        }

        return (new Retrofit.Builder()).baseUrl(baseUrl).client(httpClientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).build()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
    }

    /**
     * Clears the token and URL, so requests fall back to the session token; the cleared URL only
     * matters when this call creates the instance, which then uses DefineManager's URL.
     */
    public static Retrofit getRetrofit() {
        noAuth = false;
        authToken = "";
        baseUrl = "";
        if (retrofit == null) {
            retrofit = getInstance().buildRetrofit();
        }

        return retrofit;
    }

    /**
     * The token is sent verbatim as Authorization on every request of the returned Retrofit, even
     * after another getter resets the shared token.
     */
    public static Retrofit getRetrofitWithToken(String token) {
        noAuth = false;
        authToken = token;
        baseUrl = "";
        if (retrofit == null) {
            retrofit = getInstance().buildRetrofit();
        }

        // An empty token returns the shared instance, and since authToken is now empty its
        // interceptor uses the session token.
        if (TextUtils.isEmpty(token)) {
            return retrofit;
        }
        final String callToken = token;
        // The added interceptor runs after the shared one, so its Authorization header replaces
        // whatever the shared interceptor set; the copied client shares the original's cache and
        // connection pool.
        OkHttpClient tokenClient = ((OkHttpClient) retrofit.callFactory()).newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder().header("Authorization", callToken).build());
            }
        }).build();
        // Each call builds a new Retrofit, while the shared field keeps the original client.
        return retrofit.newBuilder().client(tokenClient).build();
    }

    /**
     * True suppresses the session Authorization header for all later requests until another getter
     * sets noAuth back to false; a one-shot account token is still sent.
     */
    public static Retrofit getRetrofitWithAuthFlag(boolean disableAuth) {
        noAuth = disableAuth;
        authToken = "";
        if (retrofit == null) {
            retrofit = getInstance().buildRetrofit();
        }

        return retrofit;
    }

    /**
     * Always rebuilds and replaces the shared instance with the given base URL, falling back to
     * DefineManager's URL when it is empty; instances returned earlier keep their old URL.
     */
    public static Retrofit getRetrofitForUrl(String baseUrl) {
        noAuth = false;
        authToken = "";
        SellerApiClient.baseUrl = baseUrl;
        retrofit = getInstance().buildRetrofit();
        return retrofit;
    }
}
