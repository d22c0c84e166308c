/*
 * Registers Koin definitions for local and remote data access. One shared DualCacheStore, built
 * from the Android context, backs a single LiveSellingLocalDataSource, while remote sources,
 * voucher stores and draft holders are built anew for each injection.
 */
package com.garlano.livestreamseller.di

import com.garlano.livestreamseller.cache.CacheStore
import com.garlano.livestreamseller.cache.DualCacheStore
import com.garlano.livestreamseller.data.source.remote.RemoteDataSource
import com.garlano.livestreamseller.draft.api.DraftSessionContract
import com.garlano.livestreamseller.draft.api.DraftSessionHolder
import com.garlano.livestreamseller.listener.LiveSellingLocalDataSource
import com.garlano.livestreamseller.listener.ResultListener
import com.garlano.livestreamseller.voucher.api.VoucherContract
import com.garlano.livestreamseller.voucher.api.VoucherLocalStoreImpl
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

private fun createDataSource(cacheStore: CacheStore): LiveSellingLocalDataSource =
    LiveSellingLocalDataSource(cacheStore)

fun provideDataSource(cacheStore: CacheStore): LiveSellingLocalDataSource = createDataSource(cacheStore)

val dataSourceModule = module {
    single<CacheStore> { DualCacheStore(androidContext()) }

    // Koin registers this singleton only under ResultListener, so a request for
    // LiveSellingLocalDataSource by its own type does not resolve it; its CacheStore argument is
    // the DualCacheStore singleton above.
    single<ResultListener> { provideDataSource(get()) }

    // Each injection gets a new instance; the four get() calls are resolved by parameter type, and
    // the last argument pins its work to RxJava's io scheduler.
    factory<RemoteDataSource> {
        RemoteDataSource(
            get(),
            get(),
            get(),
            get(),
            Schedulers.io()
        )
    }

    factory<VoucherContract> {
        VoucherLocalStoreImpl(get(), get())
    }

    factory<DraftSessionContract> { DraftSessionHolder() }
}
