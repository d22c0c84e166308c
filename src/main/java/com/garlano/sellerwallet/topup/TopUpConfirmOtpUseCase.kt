package com.garlano.sellerwallet.topup

import com.garlano.sellerwallet.repository.BankApi
import com.garlano.sellerwallet.topup.params.TopUpOtpParams
import com.garlano.sellerwallet.topup.result.TopUpResultModel
import com.garlano.sellerwallet.usecase.BaseUseCase
import com.garlano.sellerwallet.usecase.UseCaseSchedulers

import io.reactivex.Single

class TopUpConfirmOtpUseCase(mTopUpRepository: BankApi, useCaseExecution: UseCaseSchedulers)
    : BaseUseCase<TopUpResultModel, TopUpOtpParams>(useCaseExecution){
    private val repository: BankApi = mTopUpRepository

    /**
     * Params go unchanged, possibly null, to postTopUpConfirmOTP; the OTP code and transaction id
     * are not checked here.
     */
    override fun buildObservable(params: TopUpOtpParams): Single<TopUpResultModel> {
        return repository.postTopUpConfirmOTP(params)
    }
}
