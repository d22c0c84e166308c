package com.garlano.sellerwallet.confirmotp

import com.garlano.sellerwallet.confirmotp.params.RequestOtpParams
import com.garlano.sellerwallet.confirmotp.result.ConfirmOtpDataResultModel
import com.garlano.sellerwallet.repository.OtpRepository
import com.garlano.sellerwallet.usecase.BaseUseCase
import com.garlano.sellerwallet.usecase.UseCaseSchedulers

import io.reactivex.Single

class RequestOtpUseCase (mConfirmOTPRepository: OtpRepository, useCaseExecution: UseCaseSchedulers)
    : BaseUseCase<ConfirmOtpDataResultModel, RequestOtpParams>(useCaseExecution) {

    private val repository: OtpRepository = mConfirmOTPRepository

    /**
     * Nullable params pass straight to postRequestOTP with no check, so any null handling is
     * the repository's; nothing is mapped here.
     */
    override fun buildObservable(params: RequestOtpParams): Single<ConfirmOtpDataResultModel> {
        return repository.postRequestOTP(params)
    }
}
