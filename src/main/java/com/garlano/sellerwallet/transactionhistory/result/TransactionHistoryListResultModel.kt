/*
 * Carries the history records inside TransactionHistoryResponseModel's transactionHistoryData
 * field.
 */
package com.garlano.sellerwallet.transactionhistory.result

class TransactionHistoryListResultModel(
    transactionHistoryPageResultModel: TransactionHistoryPageResultModel,
    val transactionHistoryRecordResultModel: List<TransactionHistoryRecordResultModel>
)
