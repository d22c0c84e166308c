/*
 * Runs the validate call on AddressApi as a UseCase: buildObservable forwards the ValidateRequest
 * untouched and returns its Single of ValidateResult, while UseCaseExecution goes only to the base
 * class constructor.
 */
package com.garlano.selleroauth.validate.usecase

import com.garlano.selleroauth.remote.address.AddressApi as ValidateRepository
import com.garlano.selleroauth.core.domain.base.UseCase
import com.garlano.selleroauth.core.domain.base.UseCaseExecution
import com.garlano.selleroauth.validate.request2.ValidateRequest
import com.garlano.selleroauth.validate.response2.ValidateResult
import io.reactivex.Single

class ValidateUseCase(
    validateRepository: ValidateRepository,
    useCaseExecution: UseCaseExecution
) : UseCase<ValidateResult, ValidateRequest>(useCaseExecution) {

    private val validateRepository = validateRepository

    override fun buildObservable(value: ValidateRequest): Single<ValidateResult> {
        return validateRepository.validate(value)
    }
}
