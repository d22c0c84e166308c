/*
 * Turns a top-up request into one postTopUpTransaction call on the BankApi, and that Single
 * becomes this use case's observable, with scheduling from the UseCaseSchedulers handed to
 * BaseUseCase.
 */
package com.garlano.sellerwallet.topup

import com.garlano.sellerwallet.repository.BankApi
import com.garlano.sellerwallet.topup.params.TopUpRequestParams
import com.garlano.sellerwallet.topup.result.TopUpResponseModel
import com.garlano.sellerwallet.usecase.BaseUseCase
import com.garlano.sellerwallet.usecase.UseCaseSchedulers

import io.reactivex.Single

class TopUpUseCase(mTopUpRepository: BankApi, useCaseExecution: UseCaseSchedulers)
    : BaseUseCase<TopUpResponseModel, TopUpRequestParams>(useCaseExecution){
    /**
     * Set once from the constructor argument and used only to build each call.
     */
    private val repository: BankApi = mTopUpRepository

    /**
     * Builds postTopUpTransaction from nullable params without validation; the result carries status
     * plus TopUpDataResultModel.
     */
    override fun buildObservable(params: TopUpRequestParams): Single<TopUpResponseModel> {
        return repository.postTopUpTransaction(params)
    }
}
