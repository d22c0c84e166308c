/*
 * Builds Retrofit clients whose OkHttp network interceptor adds app identity, auth and
 * caller-supplied headers to each request. It rewrites each response's Cache-Control from the
 * request's own max-age and can log the exchange. All public entry points sit on the companion and
 * share one lazily created HttpEngine, so headers stored with setHeaders() reach every client
 * built here on its next request, including clients built earlier. Each build call makes a fresh
 * OkHttpClient and Retrofit.
 */
package com.garlano.seller.core.network

import android.util.Log
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.garlano.core.CoreConfig
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.utils.SDCURLHelper
import ext.retrofit.converter.factory.custom.CustomConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory


class HttpEngine {
    private var headers: HashMap<String, String>? = null
    private var cache: Cache? = null

    /**
     * Read once, when the shared instance is created, so later CoreConfig changes do not switch
     * logging on or off.
     */
    private val logEnabled: Boolean = CoreConfig.isEnabled()

    private fun createInterceptor(): Interceptor {
        // The lambda captures this instance, so the interceptor sees whatever headers are stored
        // on it at request time.
        return Interceptor { chain: Interceptor.Chain -> intercept(this, chain) }
    }

    private fun buildDefaultRetrofit(): Retrofit {
        Log.d("HttpEngine", "newRetrofit initial")

        val httpClientBuilder = OkHttpClient.Builder()

        // As a network interceptor, the Cache-Control it writes on responses is what OkHttp's
        // cache sees when it decides whether to store and reuse them.
        httpClientBuilder.addNetworkInterceptor(createInterceptor()).connectTimeout(
            60.toLong(),
            TimeUnit.SECONDS
        ).readTimeout(60.toLong(), TimeUnit.SECONDS).writeTimeout(60.toLong(), TimeUnit.SECONDS)
            .cache(cache)

        // Converters are tried in the order added, so CustomConverterFactory gets the first chance
        // at each type and Gson handles what it declines. Both RxJava 1 and RxJava 2 call adapters
        // are registered.
        val retrofit = Retrofit.Builder()
            .baseUrl(DefineManager.getWalletUrl())
            .client(httpClientBuilder.build())
            .addConverterFactory(CustomConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        return retrofit
    }

    /**
     * Uses the caller's timeout, in seconds, for connect, read and write, and the caller's base
     * URL. Only the RxJava 1 call adapter is registered, so RxJava 2 return types are not adapted
     * by this client.
     */
    private fun buildRetrofit(timeOut: Long, baseUrl: String): Retrofit {
        val httpClientBuilder = OkHttpClient.Builder()
        httpClientBuilder.addNetworkInterceptor(createInterceptor()).connectTimeout(
            timeOut,
            TimeUnit.SECONDS
        ).readTimeout(timeOut, TimeUnit.SECONDS).writeTimeout(timeOut, TimeUnit.SECONDS)
            .cache(cache)
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClientBuilder.build())
            .addConverterFactory(CustomConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
    }

    private fun assignHeaders(headers: HashMap<String, String>?) {
        this.headers = headers
    }

    companion object {
        private var instance: HttpEngine? = null

        private val forceCacheControl: String =
            CacheControl.Builder().maxAge(Integer.MAX_VALUE, TimeUnit.SECONDS).build().toString()
        private val preForceCacheControl: String =
            CacheControl.Builder().maxAge(0, TimeUnit.SECONDS).build().toString()


        fun getDefaultRetrofit(): Retrofit? {
            return prvInstance().buildDefaultRetrofit()
        }

        fun createRetrofit(timeOut: Long = 10, baseUrl: String = "https://mapi.marketplace.example"): Retrofit? {
            return prvInstance().buildRetrofit(timeOut, baseUrl)
        }

        /**
         * Replaces the stored map rather than merging it, and the new map applies to the next
         * request from any client built here.
         */
        fun setHeaders(headers: HashMap<String, String>) {
            prvInstance().assignHeaders(headers)
        }

        private fun getInstanceOrNull(): HttpEngine? {
            return instance
        }

        private fun setInstance(instance: HttpEngine?) {
            this.instance = instance
        }

        private fun prvInstance(): HttpEngine {
            if (getInstanceOrNull() == null) {
                Log.d("HttpEngine", "prvInstance initial")
                setInstance(HttpEngine())
            }
            return getInstanceOrNull()!!
        }

        private fun intercept(httpEngine: HttpEngine, chain: Interceptor.Chain): Response {

            var request = chain.request()
            // Captured before the request is rebuilt, so the max-age decision below uses the
            // caller's original directive, not the Cache-Control header that may be written next.
            val cacheControl = request.cacheControl()
            val forceCacheControl = CacheControl.Builder().maxStale(Int.MAX_VALUE, TimeUnit.SECONDS).build()
            val requestBuilder = request.newBuilder()
                .header("User-Agent", CoreConfig.INSTANCE.getPackageVersion())
                .header("App-Version", CoreApp.getInstance().getAppVersion(CoreApp.getInstance().getApplicationContext()).toString())
                .header("Accept", "application/json;profile=\"mobileseller\"")
            // A request asking for max-age=Int.MAX_VALUE has its Cache-Control replaced by
            // max-stale=Int.MAX_VALUE, so it accepts a cached response of any age.
            if (cacheControl.maxAgeSeconds() == Int.MAX_VALUE) {
                requestBuilder.header("Cache-Control", forceCacheControl.toString())
            }
            // When logged in, the raw access token is sent as Authorization with no scheme prefix,
            // and Correlation-Id becomes an empty string when there is no token.
            if (CoreApp.getInstance().isLoggedIn()) {
                requestBuilder.header("Authorization", CoreApp.getInstance().getSessionManager().getAccessToken())
                requestBuilder.header("Correlation-Id", CoreApp.getInstance().getToken().orEmpty())
            }
            val headers = httpEngine.headers
            // Applied last and with header(), so a caller-supplied key replaces a default of the
            // same name set above, such as Authorization.
            if (headers != null && headers.isNotEmpty()) {
                for (key in headers.keys) {
                    var value = ""
                    val headerValue = headers[key]
                    if (headerValue != null) value = headerValue
                    requestBuilder.header(key, value)
                }
            }
            request = requestBuilder.build()

            // The response max-age follows the original request; zero means unlimited
            val preForceCacheControl = CacheControl.Builder()
            // OkHttp reports -1 when the request has no max-age, which falls to the last branch
            // and gives the response max-age=0. A request with max-age=300 gives a response with
            // max-age=300.
            val maxAge: Int =
                if (cacheControl.maxAgeSeconds() > 0) cacheControl.maxAgeSeconds() else if (cacheControl.maxAgeSeconds() == 0) Int.MAX_VALUE else 0
            val preCacheControl = preForceCacheControl.maxAge(maxAge, TimeUnit.SECONDS).build()
            if (httpEngine.logEnabled) {
                // The start time is taken before the request is logged and its body copied, so the
                // reported duration includes that logging work as well as the round trip.
                val t1 = System.nanoTime()
                SDCURLHelper.logRequest(request)
                // The access token is masked so it does not end up in the log
                val loggedHeaders = if (request.header("Authorization") != null)
                    request.headers().newBuilder().set("Authorization", "<redacted>").build()
                else request.headers()
                Log.i(
                    "~#Interceptor REQ", String.format(
                        "%s on %s%n%s",
                        request.url(),
                        chain.connection(),
                        loggedHeaders
                    )
                )
                try {
                    // The body is copied into a buffer and read as UTF-8 for the log. A write
                    // failure is logged as "null" and the request still proceeds.
                    val buffer = Buffer()
                    request.body()?.writeTo(buffer)
                    Log.i("~#Interceptor BODY", buffer.readUtf8())
                } catch (e: IOException) {
                    Log.e("~#Interceptor BODY", "null")
                }
                val response: Response = chain.proceed(request).newBuilder()
                    .header("Cache-Control", preCacheControl.toString()).build()
                val t2 = System.nanoTime()
                Log.i(
                    "~@Interceptor RESP", String.format(
                        "%s in %.1fms%n%s",
                        response.request().url(),
                        (t2 - t1) / 1e6,
                        response.headers()
                    )
                )
                return response
            } else {
                return chain.proceed(request).newBuilder()
                    .header("Cache-Control", preCacheControl.toString()).build()
            }
        }
    }
}
