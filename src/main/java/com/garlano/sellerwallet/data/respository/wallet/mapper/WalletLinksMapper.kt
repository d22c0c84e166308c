/*
 * Converts the linked-wallets API response into a WalletLinkListResponse. The status code is
 * resolved through ApiStatusMapper, and each record becomes a WalletLink with orEmpty defaults.
 * Paging is signalled through hasNextPage, which turns false only when the response carries the
 * not-found code.
 */
package com.garlano.sellerwallet.data.respository.wallet.mapper

import com.garlano.sellerwallet.base2.Mapper
import com.garlano.sellerwallet.data.api.response.walletlinkedlist.WalletLinksMetaDataResponse
import com.garlano.sellerwallet.data.api.response.walletlinkedlist.WalletLinksRecordsResponse
import com.garlano.sellerwallet.data.api.response.walletlinkedlist.WalletLinksResponse
import com.garlano.sellerwallet.data.respository.ApiStatusMapper
import com.garlano.sellerwallet.model.walletlink.WalletLink
import com.garlano.sellerwallet.model.walletlink.WalletLinkList
import com.garlano.sellerwallet.model.walletlink.WalletLinkListResponse
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orZero

class WalletLinksMapper: Mapper<WalletLinksResponse, WalletLinkListResponse>() {

    /**
     * Fills a fresh ArrayList, so a null record list gives an empty result. A null entry is not
     * skipped; it still becomes a WalletLink with every field taken from orEmpty.
     */
    private fun toRecords(list: List<WalletLinksRecordsResponse?>?) = arrayListOf<WalletLink>().apply {
        // The map call is used only to add each record to the receiver list; the list it returns
        // is discarded.
        list?.map {
            this.add(
                WalletLink(
                walletId = it?.walletId.orEmpty(),
                walletPhone = it?.walletPhone.orEmpty(),
                status = it?.status.orEmpty(),
                walletType = it?.elWalletType.orEmpty()
            ))
        }
    }

    private fun toMetaData(response: WalletLinksMetaDataResponse?) = WalletLinkList()

    private fun toStatus(integer: Int?) = ApiStatusMapper(integer.orZero()).resolveStatus()

    /**
     * True when the response code is 404001.
     * */
    private fun isNotFoundCode(integer: Int?): Boolean {
        // A null code counts as not found being false, so paging is not stopped.
        if (integer == null) return false
        return (integer == 404001)
    }

    /**
     * For hasNextPage, code 404001 gives false and paging ends, while any other code gives true. A
     * null code goes through orZero before the check.
     */
    override fun map(input: WalletLinksResponse) = WalletLinkListResponse(
        statusResponseAPI = toStatus(input.code.orZero()),
        message = input.message.orEmpty(),
        walletLinksMetaDataResponse = toMetaData(input.walletLinksMetaDataResponse),
        data = toRecords(input.data?.records),
        hasNextPage = !isNotFoundCode(input.code.orZero())
    )

}
