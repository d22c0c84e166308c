/*
 * Registers an identity by sending a RegisterSenDoIDRequestModel to the register method of
 * OrderApi, which is imported as RegisterSenDoIDRepository. It returns that method's Single of
 * RegisterSenDoIDResultModel.
 */
package com.garlano.selleroauth.registersendoid

import com.garlano.selleroauth.usecase.UseCase
import com.garlano.selleroauth.usecase.UseCaseExecution
import com.garlano.selleroauth.registersendoid.request.RegisterSenDoIDRequestModel
import com.garlano.selleroauth.registersendoid.response.RegisterSenDoIDResultModel
import com.garlano.selleroauth.remote.order.OrderApi as RegisterSenDoIDRepository
import io.reactivex.Single

class RegisterSenDoIDUseCase(
    private val registerSenDoIDRepository: RegisterSenDoIDRepository,
    useCaseExecution: UseCaseExecution
) : UseCase<RegisterSenDoIDResultModel, RegisterSenDoIDRequestModel>(useCaseExecution) {

    /**
     * The request is forwarded as given, and only its senDoId, email and phone exist as
     * properties.
     */
    override fun buildObservable(requestValues: RegisterSenDoIDRequestModel): Single<RegisterSenDoIDResultModel> {
        return registerSenDoIDRepository.register(requestValues)
    }
}
