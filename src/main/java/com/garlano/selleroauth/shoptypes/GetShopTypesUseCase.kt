/*
 * Fetches the shop type options as a use case. buildUseCaseObservable ignores its Any params and
 * returns the Single of ShopTypeList from AccountApi.getRegisterForm.
 */
package com.garlano.selleroauth.shoptypes

import com.garlano.selleroauth.shoptypes.model.ShopTypeList
import com.garlano.selleroauth.core.domain.usecase.UseCase
import com.garlano.selleroauth.core.domain.usecase.UseCaseExecution
import com.garlano.selleroauth.remote.account.AccountApi
import io.reactivex.Single

class GetShopTypesUseCase(private val createSenMallRepository: AccountApi, useCaseExecution: UseCaseExecution) :
    UseCase<ShopTypeList, Any>(useCaseExecution) {

    /**
     * Params is never read, so callers may pass any value.
     */
    override fun buildUseCaseObservable(params: Any): Single<ShopTypeList> {
        return createSenMallRepository.getRegisterForm()
    }
}
