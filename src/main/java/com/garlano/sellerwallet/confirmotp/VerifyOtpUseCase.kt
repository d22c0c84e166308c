package com.garlano.sellerwallet.confirmotp

import com.garlano.sellerwallet.confirmotp.params.ConfirmOtpParams
import com.garlano.sellerwallet.confirmotp.result.ConfirmOtpResultModel
import com.garlano.sellerwallet.repository.OtpRepository
import com.garlano.sellerwallet.usecase.BaseUseCase
import com.garlano.sellerwallet.usecase.UseCaseSchedulers

import io.reactivex.Single

class VerifyOtpUseCase (mConfirmOTPRepository: OtpRepository, useCaseExecution: UseCaseSchedulers)
    : BaseUseCase<ConfirmOtpResultModel, ConfirmOtpParams>(useCaseExecution) {

    private val repository: OtpRepository = mConfirmOTPRepository

    /**
     * Each build hands params, possibly null, unchanged to putUpdateOTPPhone; this class adds no
     * validation or mapping of its own.
     */
    override fun buildObservable(params: ConfirmOtpParams): Single<ConfirmOtpResultModel> {
        return repository.putUpdateOTPPhone(params)
    }
}
