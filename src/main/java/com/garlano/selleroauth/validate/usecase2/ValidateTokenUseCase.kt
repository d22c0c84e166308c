/*
 * Runs verifyPhoneNumber on AddressApi as a UseCase, forwarding the ValidateTokenRequest
 * unchanged; it shares the API and the ValidateResult type with ValidateUseCase but calls a
 * different method.
 */
package com.garlano.selleroauth.validate.usecase2

import com.garlano.selleroauth.remote.address.AddressApi as ValidateRepository
import com.garlano.selleroauth.core.domain.base.UseCase
import com.garlano.selleroauth.core.domain.base.UseCaseExecution
import com.garlano.selleroauth.validate.request2.ValidateTokenRequest
import com.garlano.selleroauth.validate.response2.ValidateResult
import io.reactivex.Single

class ValidateTokenUseCase(
    validateRepository: ValidateRepository,
    useCaseExecution: UseCaseExecution
) : UseCase<ValidateResult, ValidateTokenRequest>(useCaseExecution) {

    private val validateRepository = validateRepository

    override fun buildObservable(value: ValidateTokenRequest): Single<ValidateResult> {
        return validateRepository.verifyPhoneNumber(value)
    }
}
