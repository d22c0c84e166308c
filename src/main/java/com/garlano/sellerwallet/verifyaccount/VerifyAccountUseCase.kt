/*
 * Runs account verification as a single-value use case: a VerifyAccountRequest goes to the
 * verification repository, and its VerifyAccountResponse comes back unchanged.
 */
package com.garlano.sellerwallet.verifyaccount

import com.garlano.sellerwallet.usecase.BaseUseCase
import com.garlano.sellerwallet.usecase.UseCaseSchedulers
import com.garlano.sellerwallet.verifyaccount.request.VerifyAccountRequest
import com.garlano.sellerwallet.verifyaccount.response.VerifyAccountResponse
import com.garlano.sellerwallet.domain.repository.VerificationAccountRepository
import io.reactivex.Single

class VerifyAccountUseCase(
    private val mVerificationAccountRepository: VerificationAccountRepository,
    useCaseExecution: UseCaseSchedulers
) : BaseUseCase<VerifyAccountResponse, VerifyAccountRequest>(useCaseExecution = useCaseExecution) {

    override fun buildObservable(input: VerifyAccountRequest): Single<VerifyAccountResponse> {
        // Fields are not checked here, so empty phone numbers or OTPs reach the repository as
        // given.
        return mVerificationAccountRepository.verifyAccount(input)
    }
}
