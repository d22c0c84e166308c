/*
 * Declares a Koin module that builds one shared instance each of the stream-control, game,
 * block-user, draft and voucher repositories. Each one is wired to its remote source, or to an API
 * plus a contract resolved from the same container. Callers reach the module only through the
 * public getter, which returns the same private module object every time.
 */
package com.garlano.livestreamseller.di

import com.garlano.livestreamseller.data.source.remote.RemoteDataSource
import com.garlano.livestreamseller.chat.BlockUserRepository
import com.garlano.livestreamseller.draft.api.DraftApi
import com.garlano.livestreamseller.draft.api.DraftService
import com.garlano.livestreamseller.draft.api.DraftSessionContract
import com.garlano.livestreamseller.draft.api.LiveStreamRepository
import com.garlano.livestreamseller.game.GameRepository
import com.garlano.livestreamseller.streamcontrol.LiveStreamManageRepository
import com.garlano.livestreamseller.voucher.api.VoucherApi
import com.garlano.livestreamseller.voucher.api.VoucherContract
import com.garlano.livestreamseller.voucher.api.VoucherRepository
import com.garlano.livestreamseller.voucher.api.VoucherRepositoryImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import rx.schedulers.Schedulers

private val repositoryModule = module {
    // These three repositories are all built with the RxJava 1 IO scheduler, so the work they
    // schedule runs on its pool rather than on the caller's thread.
    single<LiveStreamManageRepository> {
        LiveStreamManageRepository(
            remoteDataSource = get<RemoteDataSource>(),
            scheduler = Schedulers.io()
        )
    }

    single<GameRepository>{
        GameRepository(
            remoteDataSource = get<RemoteDataSource>(),
            scheduler = Schedulers.io()
        )
    }

    single<BlockUserRepository> {
        BlockUserRepository(
            remoteDataSource = get<RemoteDataSource>(),
            scheduler = Schedulers.io()
        )
    }

    // Registered under the DraftService type, so get<DraftService>() resolves to this
    // LiveStreamRepository; a lookup by the concrete LiveStreamRepository type would not match
    // this binding.
    single<DraftService> { LiveStreamRepository(get<DraftApi>(),get<DraftSessionContract>()) }
    single<VoucherRepository> {
        VoucherRepositoryImpl(get<VoucherApi>(),get<VoucherContract>())
    }
}

val getRepositoryModule: Module get() = repositoryModule
