/*
 * Exposes account registration as a use case. The CreateSenMallParams go unchanged to
 * AccountApi.register, and the Single of CreateSenMallResult it returns becomes this use case's
 * observable.
 */
package com.garlano.selleroauth.createsenmall

import com.garlano.selleroauth.createsenmall.request.CreateSenMallParams
import com.garlano.selleroauth.createsenmall.response.CreateSenMallResult
import com.garlano.selleroauth.core.domain.usecase.UseCase
import com.garlano.selleroauth.core.domain.usecase.UseCaseExecution
import com.garlano.selleroauth.remote.account.AccountApi
import io.reactivex.Single

class CreateSenMallUseCase(
    private val createSenMallRepository: AccountApi,
    useCaseExecution: UseCaseExecution
) : UseCase<CreateSenMallResult, CreateSenMallParams>(useCaseExecution) {
    /**
     * Params pass through with no mapping or checks here, so both the result and any failure come
     * straight from register's Single.
     */
    override fun buildUseCaseObservable(params: CreateSenMallParams): Single<CreateSenMallResult> =
        createSenMallRepository.register(params)
}
