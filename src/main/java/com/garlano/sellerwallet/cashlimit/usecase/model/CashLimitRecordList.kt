/*
 * Wraps a list of CashLimitDataModel records; CashLimitResponse2 carries it as
 * cashLimitDataResultModel.
 */
package com.garlano.sellerwallet.cashlimit.usecase.model

class CashLimitRecordList (
       val cashLimitRecordResultModels: List<CashLimitDataModel>
)
