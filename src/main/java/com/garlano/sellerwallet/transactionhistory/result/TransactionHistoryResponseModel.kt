/*
 * Emitted by TransactionHistoryUseCase, pairing the API status and message with the history list.
 */
package com.garlano.sellerwallet.transactionhistory.result

import com.garlano.sellerwallet.data.respository.StatusResponseAPI

class TransactionHistoryResponseModel (
    val statusResponse: StatusResponseAPI,
    val transactionHistoryData: TransactionHistoryListResultModel,
    val message: String
)
