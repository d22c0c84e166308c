/*
 * Registers Retrofit instances and the remote API interfaces built from them as Koin singletons.
 * The unqualified Retrofit targets the base URL through an Rx error-handling call adapter, and
 * every service except UserBlockApi is created from it. The "retrofit_chat" Retrofit targets the
 * chat URL through the "okhttp_chat" client. When the setting is on, get() still needs both
 * Retrofit definitions, which this module then does not provide.
 */
package com.garlano.livestreamseller.di

import com.garlano.livestreamseller.LiveStreamConfig
import com.garlano.livestreamseller.data.source.remote.GameApi
import com.garlano.livestreamseller.data.source.remote.LiveStreamApi
import com.garlano.livestreamseller.data.source.remote.RemoteDataSource2
import com.garlano.livestreamseller.data.source.remote.RxErrorHandlingCallAdapterFactory
import com.garlano.livestreamseller.data.source.remote.UserBlockApi
import com.garlano.livestreamseller.draft.api.DraftApi
import com.garlano.livestreamseller.voucher.api.VoucherApi
import com.garlano.livestreamseller.settings.AppSettings
import com.garlano.seller.core.network.HttpEngine
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Each single is built on its first get() and reused afterwards.
 */
private val apiModule: Module = module {
    // The Retrofit instances are only registered here while the setting is off
    if (!AppSettings.isEnabled()) {
        single {
            provideRxRetrofit()
        }

        single(named("retrofit_chat")) {
            provideRetrofit(get(named("okhttp_chat")))
        }
    }
    single { createRemoteService(get()) }
    single { provideProductService(get()) }
    single { provideOrderService(get()) }
    // The only service built from the chat Retrofit rather than the unqualified one.
    single { provideChatService(get(named("retrofit_chat"))) }
    single { provideVoucherDataService(get()) }
    single { provideDraftDataService(get()) }
}

fun getApiModule(): Module = apiModule

/**
 * The `!!` throws if createRetrofit returns null. Clearing the builder's factories drops the call
 * adapters copied from the engine's Retrofit, so the Rx error-handling factory is the only one
 * added.
 */
fun provideRxRetrofit(): Retrofit =
        HttpEngine.createRetrofit(30L, LiveStreamConfig.getBaseUrl())!!
                .newBuilder().apply { callAdapterFactories().clear() }
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .build()

/**
 * Keeps the call adapters from createRetrofit and swaps only the HTTP client.
 */
fun provideRetrofit(
        okHttpClient: OkHttpClient
): Retrofit =
        HttpEngine.createRetrofit(30L, LiveStreamConfig.getChatUrl())!!
                .newBuilder()
                .client(okHttpClient)
                .build()

fun provideOrderService(retrofit: Retrofit) =
        retrofit.create(LiveStreamApi::class.java)

fun provideVoucherDataService(retrofit: Retrofit): VoucherApi = retrofit.create(VoucherApi::class.java)

fun provideDraftDataService(retrofit: Retrofit): DraftApi = retrofit.create(DraftApi::class.java)

fun provideChatService(retrofit: Retrofit) =
        retrofit.create(UserBlockApi::class.java)

fun provideProductService(retrofit: Retrofit) =
        retrofit.create(GameApi::class.java)

private fun createRemoteService(retrofit: Retrofit) =
        retrofit.create(RemoteDataSource2::class.java)
