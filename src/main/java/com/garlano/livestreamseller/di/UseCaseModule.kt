/*
 * Declares a Koin module that wraps each repository in a domain-facing API object for stream
 * control, game questions, chat blocking, stream creation and vouchers. Each API is bound to its
 * interface type as a single, created on first request and then reused. Every definition pulls its
 * repository by type with get, so the repository bindings must be loaded into the same container.
 */
package com.garlano.livestreamseller.di

import com.garlano.livestreamseller.chat.BlockUserRepository
import com.garlano.livestreamseller.draft.api.DraftService
import com.garlano.livestreamseller.game.GameRepository
import com.garlano.livestreamseller.streamcontrol.LiveStreamManageRepository
import com.garlano.livestreamseller.voucher.api.VoucherRepository
import com.garlano.livestreamseller.domain.BlockUserApi
import com.garlano.livestreamseller.domain.ChatBlockRemoteDataSource
import com.garlano.livestreamseller.domain.GameApi
import com.garlano.livestreamseller.domain.GameQuestionRemoteDataSource
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.domain.LiveStreamCreator
import com.garlano.livestreamseller.domain.LiveStreamRemoteDataSource
import com.garlano.livestreamseller.domain.LiveStreamUpdateApi
import com.garlano.livestreamseller.domain.VoucherRemoteDataSource
import com.garlano.livestreamseller.domain.VoucherApi
import org.koin.core.module.Module
import org.koin.dsl.module

private val useCaseModule = module {
    single<LiveStreamApi> {
        LiveStreamRemoteDataSource(
            repository = get<LiveStreamManageRepository>()
        )
    }
    single<GameApi> {
        GameQuestionRemoteDataSource(
            repository = get<GameRepository>()
        )
    }
    single<BlockUserApi> {
        ChatBlockRemoteDataSource(
            repository = get<BlockUserRepository>()
        )
    }
    // The DraftService requested here is the LiveStreamRepository binding.
    single<LiveStreamUpdateApi> {
        LiveStreamCreator(
            repository = get<DraftService>()
        )
    }
    // This binds the domain VoucherApi, a different type from the voucher.api VoucherApi that
    // VoucherRepositoryImpl consumes.
    single<VoucherApi> {
        VoucherRemoteDataSource(get<VoucherRepository>())
    }
}

val getUseCaseModule: Module get() = useCaseModule
