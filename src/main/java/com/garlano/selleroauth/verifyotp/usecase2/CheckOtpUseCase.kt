/*
 * Takes the same request and status types as VerifyOtpUseCase, but buildObservable calls
 * verifyPhoneChangeOtp on TokenApi instead of verifyOtp, passing the request through unchanged.
 */
package com.garlano.selleroauth.verifyotp.usecase2

import com.garlano.selleroauth.remote.token.TokenApi as ValidOtpRepository
import com.garlano.selleroauth.core.domain.base.UseCase
import com.garlano.selleroauth.core.domain.base.UseCaseExecution
import com.garlano.selleroauth.verifyotp.request.VerifyOtpRequest
import com.garlano.selleroauth.verifyotp.response.VerifyOtpStatus
import io.reactivex.Single

class CheckOtpUseCase(
    validOTPRepository: ValidOtpRepository,
    useCaseExecution: UseCaseExecution
) : UseCase<VerifyOtpStatus, VerifyOtpRequest>(useCaseExecution) {

    private val verifyOtpRepository = validOTPRepository

    override fun buildObservable(value: VerifyOtpRequest): Single<VerifyOtpStatus> {
        return verifyOtpRepository.verifyPhoneChangeOtp(value)
    }
}
