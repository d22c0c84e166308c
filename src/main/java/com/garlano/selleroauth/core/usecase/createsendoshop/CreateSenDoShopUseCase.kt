package com.garlano.selleroauth.core.usecase.createsendoshop

import com.garlano.selleroauth.core.domain.usecase.UseCase
import com.garlano.selleroauth.core.domain.usecase.UseCaseExecution
import com.garlano.selleroauth.error.ApiResult
import com.garlano.selleroauth.remote.auth.AuthApi
import com.garlano.selleroauth.shopinfo.ShopInfo
import io.reactivex.Single

/**
 * Creates the seller's Sen Do shop (CreateShopViewModel): the shop form goes to the shop
 * repository (CreateShopRepository, bound as the shop AuthApi), which answers with the result.
 */
class CreateSenDoShopUseCase(private val authApi: AuthApi, execution: UseCaseExecution) :
    UseCase<ApiResult, ShopInfo>(execution) {

    override fun buildUseCaseObservable(params: ShopInfo): Single<ApiResult> = authApi.createSenDoShop(params)
}
