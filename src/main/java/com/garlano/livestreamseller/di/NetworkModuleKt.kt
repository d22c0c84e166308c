/*
 * Builds the HTTP stack through Koin. The unqualified OkHttpClient uses an interceptor that adds
 * stored auth data and an API version header. A second client, qualified as okhttp_chat, adds a
 * bearer header taken from RetrofitManager's current user. Both clients go through
 * createOkHttpClient, which adds the given interceptor before a logging one. When AppSettings
 * allows it, a Retrofit with Rx error handling and Gson is bound to the unqualified client.
 */
package com.garlano.livestreamseller.di

import android.content.Context
import com.garlano.livestreamseller.data.source.remote.RxErrorHandlingCallAdapterFactory
import com.garlano.livestreamseller.settings.AppSettings
import com.garlano.livestreamseller.util.AuthPreferences
import com.garlano.seller.core.network.RetrofitManager
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

private fun createAuthInterceptor(): Interceptor = Interceptor { chain ->
    val currentUser = RetrofitManager.currentUser
    val originalRequest = chain.request()

    val requestBuilder = originalRequest.newBuilder()
        .method(originalRequest.method(), originalRequest.body())
    requestBuilder.addHeader("Authorization", "Bearer ${currentUser?.simpleProfile?.title}")
    chain.proceed(requestBuilder.build())
}

fun provideAuthInterceptor(): Interceptor = createAuthInterceptor()

private fun createHeaderInterceptor(authPreferences: AuthPreferences): Interceptor = Interceptor { chain ->
    val credentialsJson = authPreferences.getAuthData().toString()
    val originalRequest = chain.request()
    val requestBuilder = originalRequest.newBuilder()
        .method(originalRequest.method(), originalRequest.body())
    // addHeader appends, so a header of the same name already on the request stays beside this
    // one.
    requestBuilder.addHeader("authdata", credentialsJson)
    requestBuilder.addHeader("ApiVersion", "6")
    val request = requestBuilder.build()
    chain.proceed(request)
}

fun provideHeaderInterceptor(authPreferences: AuthPreferences): Interceptor =
    createHeaderInterceptor(authPreferences)

private fun createRetrofit(client: OkHttpClient, baseUrl: String): Retrofit =
    Retrofit.Builder().baseUrl(baseUrl)
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()

fun provideRetrofit(client: OkHttpClient, baseUrl: String): Retrofit =
    createRetrofit(client, baseUrl)

private fun createLoggingInterceptor(isDebug: Boolean): Interceptor {
    return HttpLoggingInterceptor().apply {
        level = if (isDebug) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
    }
}

private fun createOkHttpClient(context: Context, interceptor: Interceptor): OkHttpClient {
    val cacheDirectory = File(context.cacheDir, "responses")
    val cache = Cache(cacheDirectory, 10L * 1024 * 1024) // 10 MB

    val builder = OkHttpClient.Builder()
        .cache(cache)
        .addInterceptor(interceptor)

    val isDebug = false
    // It is added after the given interceptor, so its output would include the headers that
    // interceptor set; with isDebug false the level is NONE and nothing is logged.
    builder.addInterceptor(createLoggingInterceptor(isDebug))


    return builder.build()
}

fun provideOkHttpClient(context: Context, interceptor: Interceptor): OkHttpClient =
    createOkHttpClient(context, interceptor)

val networkModule = module {
    single { AuthPreferences(get()) }
    single<Interceptor> { provideHeaderInterceptor(get()) }

    single<OkHttpClient> { provideOkHttpClient(androidContext(), get()) }

    // The qualifier keeps this interceptor apart from the unqualified header interceptor, which is
    // the one plain get() resolves for the default client.
    single(qualifier = named("interceptor_chat")) { provideAuthInterceptor() }
    single(qualifier = named("okhttp_chat")) {
        provideOkHttpClient(androidContext(), get(named("interceptor_chat")))
    }
    // This check runs once, when the module is built; if it is false, no Retrofit is defined and
    // any request for one fails at resolution.
    if (AppSettings.isEnabled()) {
        single<Retrofit> {
            provideRetrofit(get<OkHttpClient>(), "https://api.marketplace.example/")
        }
    }
}
