/*
 * Builds Retrofit service proxies for one base URL, with RxJava call adapters and a Gson
 * converter. Each createService call sets 30-second read and connect timeouts on the shared OkHttp
 * builder and adds a network interceptor for request headers. It then builds a client and the
 * proxy.
 */
package com.renrilor.network

import android.text.TextUtils
import com.google.gson.Gson
import com.garlano.seller.core.CoreApp
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiServiceFactory2(baseUrl: String) {

    private val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
    private val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
    private val retrofitBuilder: Retrofit.Builder

    init {
        this.retrofitBuilder = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
    }

    /**
     * Runs on every network request. header() replaces any existing value, and the token is read
     * from CoreApp when each request is sent, so a changed token applies without rebuilding the
     * service.
     */
    private fun addRequestHeaders(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val requestBuilder = request.newBuilder()
                .header("Content-Type", "application/json")
                .header("User-Agent",
                        "Mozilla/5.0 (Linux; U; Android 4.0.3; ko-kr; LG-L160L Build/IML74K) AppleWebkit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30")

        if (!TextUtils.isEmpty(CoreApp.instance.apiToken)) {
            requestBuilder.header("Authorization", CoreApp.instance.apiToken)
        }
        request = requestBuilder.build()
        return chain.proceed(request)
    }

    fun <S> createService(serviceClass: Class<S>): S {
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        clientBuilder.readTimeout(30, TimeUnit.SECONDS)
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
        clientBuilder.addNetworkInterceptor { chain -> addRequestHeaders(chain) }

        // The client is built here, so options added to the builder afterwards reach only services
        // created later.
        retrofitBuilder.client(clientBuilder.build())
        val retrofit = retrofitBuilder.build()
        return retrofit.create(serviceClass)
    }
}
