/*
 * Sends account updates as a use case. A CreateSenMallRequest goes unchanged to
 * AccountApi.updateAccount, and the Single of UpdateSenMallResult it returns becomes this use
 * case's observable.
 */
package com.garlano.selleroauth.updatesenmall

import com.garlano.selleroauth.remote.model.account.updatesenmall.request.CreateSenMallRequest
import com.garlano.selleroauth.updatesenmall.response.UpdateSenMallResult
import com.garlano.selleroauth.core.domain.usecase.UseCase
import com.garlano.selleroauth.core.domain.usecase.UseCaseExecution
import com.garlano.selleroauth.remote.account.AccountApi
import io.reactivex.Single

class UpdateSenMallUseCase(
    private val createSenMallRepository: AccountApi,
    useCaseExecution: UseCaseExecution
) : UseCase<UpdateSenMallResult, CreateSenMallRequest>(useCaseExecution) {
    /**
     * The params type is the remote request model, not CreateSenMallParams, so callers must build
     * that request themselves.
     */
    override fun buildUseCaseObservable(params: CreateSenMallRequest): Single<UpdateSenMallResult> =
        createSenMallRepository.updateAccount(params)
}
