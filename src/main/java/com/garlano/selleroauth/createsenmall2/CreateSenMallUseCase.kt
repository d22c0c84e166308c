/*
 * Fetches Sen Mall info for an optional integer and emits it as a CreateSenMallRequestModel in an
 * RxJava Single. The call goes to AccountApi, which is imported under the CreateSenMallRepository
 * alias.
 */
package com.garlano.selleroauth.createsenmall2

import com.garlano.selleroauth.createsenmall.request2.CreateSenMallRequestModel
import com.garlano.selleroauth.usecase.UseCase
import com.garlano.selleroauth.usecase.UseCaseExecution
import com.garlano.selleroauth.remote.account.AccountApi as CreateSenMallRepository
import io.reactivex.Single

class CreateSenMallUseCase(
    private val createSenMallRepository: CreateSenMallRepository,
    useCaseExecution: UseCaseExecution
) : UseCase<CreateSenMallRequestModel, Int?>(useCaseExecution) {

    /**
     * The Int? reaches getSenMallInfo unchanged, including null, and its Single is returned as it
     * is.
     */
    override fun buildObservable(requestValues: Int?): Single<CreateSenMallRequestModel> {
        return createSenMallRepository.getSenMallInfo(requestValues)
    }
}
