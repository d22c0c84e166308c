package com.garlano.sellerwallet.transactionhistory

import com.garlano.sellerwallet.repository.ITransactionHistoryRepository
import com.garlano.sellerwallet.transactionhistory.params.TransactionHistoryParams
import com.garlano.sellerwallet.transactionhistory.result.TransactionHistoryResponseModel
import com.garlano.sellerwallet.usecase.BaseUseCase
import com.garlano.sellerwallet.usecase.UseCaseSchedulers

import io.reactivex.Single

class TransactionHistoryUseCase(mTransactionHistoryRepository: ITransactionHistoryRepository, useCaseExecution: UseCaseSchedulers)
    : BaseUseCase<TransactionHistoryResponseModel, TransactionHistoryParams>(useCaseExecution){
    private val repository: ITransactionHistoryRepository = mTransactionHistoryRepository

    override fun buildObservable(params: TransactionHistoryParams): Single<TransactionHistoryResponseModel> {
         // Null params make every argument null through safe calls, page and pageSize included, so
         // getTransactionHistory receives nulls instead of this method throwing.
         return repository.getTransactionHistory(params?.transactionType, params?.fromIdToId, params?.page, params?.pageSize, params?.rangeDay)
    }
}
