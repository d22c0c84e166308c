/*
 * Result that CashLimitUseCase emits: an API status, the wrapped record list and a message, all
 * non-null.
 */
package com.garlano.sellerwallet.cashlimit.usecase.model

import com.garlano.sellerwallet.data.respository.StatusResponseAPI

class CashLimitResponse2 (
  val   statusResponseAPI: StatusResponseAPI,
  val   cashLimitDataResultModel: CashLimitRecordList,
                          val message: String)
