/*
 * Runs verifyOtp on TokenApi as a UseCase: buildObservable forwards the VerifyOtpRequest unchanged
 * and returns its Single of VerifyOtpStatus, while UseCaseExecution goes only to the base class
 * constructor.
 */
package com.garlano.selleroauth.verifyotp.usecase

import com.garlano.selleroauth.remote.token.TokenApi as ValidOtpRepository
import com.garlano.selleroauth.core.domain.base.UseCase
import com.garlano.selleroauth.core.domain.base.UseCaseExecution
import com.garlano.selleroauth.verifyotp.request.VerifyOtpRequest
import com.garlano.selleroauth.verifyotp.response.VerifyOtpStatus
import io.reactivex.Single

class VerifyOtpUseCase(
    validOTPRepository: ValidOtpRepository,
    useCaseExecution: UseCaseExecution
) : UseCase<VerifyOtpStatus, VerifyOtpRequest>(useCaseExecution) {

    private val verifyOtpRepository = validOTPRepository

    override fun buildObservable(value: VerifyOtpRequest): Single<VerifyOtpStatus> {
        return verifyOtpRepository.verifyOtp(value)
    }
}
