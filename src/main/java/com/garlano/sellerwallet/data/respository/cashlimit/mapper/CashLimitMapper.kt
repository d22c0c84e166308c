/*
 * Turns a raw cash-limit reply into the domain CashLimitResponse2. The numeric code is resolved to
 * a StatusResponseAPI by ApiStatusMapper, the message falls back through orEmpty, and every record
 * becomes a CashLimitDataModel.
 */
package com.garlano.sellerwallet.data.respository.cashlimit.mapper

import com.garlano.sellerwallet.data.api.response.cashlimit.CashLimitDataResponse
import com.garlano.sellerwallet.data.api.response.cashlimit.CashLimitResponse
import com.garlano.sellerwallet.data.respository.ApiStatusMapper
import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.base2.Mapper
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orZero
import com.garlano.sellerwallet.cashlimit.usecase.model.CashLimitDataModel
import com.garlano.sellerwallet.cashlimit.usecase.model.CashLimitRecordList
import com.garlano.sellerwallet.cashlimit.usecase.model.CashLimitResponse2

class CashLimitMapper  : Mapper<CashLimitResponse, CashLimitResponse2>() {

    override fun transform(input: CashLimitResponse): CashLimitResponse2 {
        // Both this call and toStatusResponse apply orZero to the code before ApiStatusMapper sees
        // it.
        val status = toStatusResponse(input.code.orZero())
        val message = input.message.orEmpty()
        val data = buildDataResult(input.cashLimitDataResponse)
        return CashLimitResponse2(status, data, message)
    }

    private fun toStatusResponse(status : Int?) : StatusResponseAPI {
        return ApiStatusMapper(status.orZero()).resolveStatus()
    }

    private fun buildDataResult(data: CashLimitDataResponse?): CashLimitRecordList {
        val records = mutableListOf<CashLimitDataModel>()
        // A null data object or record list adds nothing, so the result is an empty
        // CashLimitRecordList. A null entry still adds a record, with every field taken from
        // orEmpty on null. Records keep the order of the response.
        data?.cashLimitRecordResponses?.forEach {
            // Arguments are passed by position, in this order: issued date, issued place, document
            // number, document type, KYC level, top-up limit, withdraw limit.
            val cashLimitData = CashLimitDataModel(
                it?.kycDocumentIssuedDate.orEmpty(),
                it?.kycDocumentIssuedPlace.orEmpty(),
                it?.kycDocumentNo.orEmpty(),
                it?.kycDocumentType.orEmpty(),
                it?.kycLevel.orEmpty(),
                it?.topupLimit.orEmpty(),
                it?.withdrawLimit.orEmpty()
            )
            records.add(cashLimitData)
        }


        return CashLimitRecordList(records)
    }
}
