/*
 * Converts a transaction history API response into the app's result model, passing every nullable
 * field through orZero or orEmpty. map resolves the numeric code into a status through
 * ApiStatusMapper and copies the message. It then builds the data part from a page summary
 * (toPage) and a record list (toRecords). No state is kept between calls, so one instance can map
 * any number of responses.
 */
package com.garlano.sellerwallet.data.respository.transactionhistory.mapper

import com.garlano.sellerwallet.base2.Mapper
import com.garlano.sellerwallet.data.api.response.transactionhistory.TransactionHistoryDataResponse
import com.garlano.sellerwallet.data.api.response.transactionhistory.TransactionHistoryPageResponse
import com.garlano.sellerwallet.data.api.response.transactionhistory.TransactionHistoryRecordResponse
import com.garlano.sellerwallet.data.api.response.transactionhistory.TransactionHistoryResponse
import com.garlano.sellerwallet.data.respository.ApiStatusMapper
import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.transactionhistory.result.TransactionHistoryListResultModel
import com.garlano.sellerwallet.transactionhistory.result.TransactionHistoryPageResultModel
import com.garlano.sellerwallet.transactionhistory.result.TransactionHistoryRecordResultModel
import com.garlano.sellerwallet.transactionhistory.result.TransactionHistoryResponseModel
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orZero

class TransactionHistoryMapper : Mapper<TransactionHistoryResponse, TransactionHistoryResponseModel>() {

    /**
     * A null code goes through orZero before ApiStatusMapper resolves it; map already applies
     * orZero, so from there this is a second guard.
     */
    private fun toStatus(integer: Int?): StatusResponseAPI {
        return ApiStatusMapper(integer.orZero()).resolveStatus()
    }

    /**
     * A null data response still yields a model, because toPage and toRecords each accept null and
     * fall back to their defaults.
     */
    private fun toDataModel(response: TransactionHistoryDataResponse?): TransactionHistoryListResultModel {
        return TransactionHistoryListResultModel(toPage(response?.transactionHistoryPageResponse), toRecords(response?.transactionHistoryRecordResponses))
    }

    /**
     * Unlike page and pageSize, total goes through orEmpty rather than orZero.
     */
    private fun toPage(response: TransactionHistoryPageResponse?): TransactionHistoryPageResultModel {
        return TransactionHistoryPageResultModel(
                page = response?.page.orZero(),
                pageSize = response?.pageSize.orZero(),
                total = response?.total.orEmpty()
        )
    }

    /**
     * A null list gives an empty list. Because each element is read through `it?`, a null entry is
     * not skipped: it becomes a record whose fields are all defaults. A three-item list with one
     * null entry therefore maps to three models, in the same order.
     */
    private fun toRecords(list: List<TransactionHistoryRecordResponse>?): List<TransactionHistoryRecordResultModel> {
        val models = mutableListOf<TransactionHistoryRecordResultModel>()
        list?.forEach {
            models.add(TransactionHistoryRecordResultModel(
                    createdAt = it?.createdAt.orEmpty(),
                    createdBy = it?.createdBy.orEmpty(),
                    description = it?.description.orEmpty(),
                    fromId = it?.fromId.orEmpty(),
                    fromType = it?.fromType.orEmpty(),
                    toId = it?.toId.orEmpty(),
                    toType = it?.toType.orEmpty(),
                    transactionAmount = it?.transactionAmount.orEmpty(),
                    transactionId = it?.transactionId.orEmpty(),
                    transactionReason = it?.transactionReason.orEmpty(),
                    transactionStatus = it?.transactionStatus.orEmpty(),
                    transactionType = it?.transactionType.orEmpty(),
                    updatedAt = it?.updatedAt.orEmpty(),
                    updatedBy = it?.updatedBy.orEmpty()
            ))
        }
        return models
    }

    /**
     * The code is defaulted here before toStatus, and the nested data response goes to toDataModel
     * even when it is null.
     */
    override fun map(input: TransactionHistoryResponse): TransactionHistoryResponseModel {
        return TransactionHistoryResponseModel(
                statusResponse = toStatus(input.code.orZero()),
                message = input.message.orEmpty(),
                transactionHistoryData = toDataModel(input.transactionHistoryDataResponse)
        )
    }

}
