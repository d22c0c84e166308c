/*
 * Fetches a page of transaction history from the remote seller wallet service and maps the
 * response to a TransactionHistoryResponseModel. The filter combines the date with an id prefix
 * chosen by type, and the sort parameter is fixed.
 */
package com.garlano.sellerwallet.data.respository.transactionhistory

import com.garlano.seller.core.network.HttpEngine
import com.garlano.sellerwallet.data.api.remote.RemoteSellerWalletApiService
import com.garlano.sellerwallet.data.respository.transactionhistory.mapper.TransactionHistoryMapper
import com.garlano.sellerwallet.repository.ITransactionHistoryRepository
import com.garlano.sellerwallet.transactionhistory.result.TransactionHistoryResponseModel
import io.reactivex.Single

class TransactionHistoryRepository constructor(
    private val mTransactionHistoryMapper: TransactionHistoryMapper
) : ITransactionHistoryRepository {

    /**
     * Example: value "42", prefix "toId:" and date "D" give "createdAt:D,toId:42". A null date or
     * value is inserted as the text "null".
     */
    private fun buildFilter(value: String?, prefix: String, date: String?): String =
        "createdAt:${date},${prefix}${value}"

    override fun getTransactionHistory(
        type: String?,
        value: String?,
        page: Int?,
        size: Int?,
        date: String?
    ): Single<TransactionHistoryResponseModel> {
        val sortBy = "-createdAt"
        val filter = StringBuilder()
        // Any other type, including null, matches no branch. The filter then stays empty and is
        // sent as an empty string.
        when(type){
            ""->{filter.append(buildFilter(value,"fromIdToId:",date)) }
            "TOPUP"->{filter.append(buildFilter(value,"toId:",date)) }
            "WITHDRAW"->{filter.append(buildFilter(value,"fromId:",date)) }
        }

        return HttpEngine.getDefaultRetrofit()!!.create(RemoteSellerWalletApiService::class.java)

            .getTransactionHistory(filter.toString(), sortBy, size, page)
            .map { transactionHistoryResponse ->
                mTransactionHistoryMapper.map(transactionHistoryResponse)
            }
    }
}
