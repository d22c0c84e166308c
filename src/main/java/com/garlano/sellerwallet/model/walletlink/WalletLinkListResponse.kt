/*
 * Carries one page of WalletLink items, with the API status, a message and whether another page
 * follows.
 */
package com.garlano.sellerwallet.model.walletlink

import com.garlano.sellerwallet.data.respository.StatusResponseAPI

class WalletLinkListResponse(
    val statusResponseAPI: StatusResponseAPI,
    val data: List<WalletLink>,
    val message: String,
    val hasNextPage: Boolean,
    walletLinksMetaDataResponse: WalletLinkList
)
