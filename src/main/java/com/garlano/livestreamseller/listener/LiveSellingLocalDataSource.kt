/*
 * Stores each selling info result it is handed in CacheStore under one fixed key.
 */
package com.garlano.livestreamseller.listener

import com.garlano.livestreamseller.cache.CacheStore
import com.garlano.livestreamseller.data.entity.response.SellingInfoResponse

class LiveSellingLocalDataSource(private val cache: CacheStore) : ResultListener {

    override fun onResult(data: SellingInfoResponse.Data?) {
        // Each result replaces the previous entry, and a null result is passed to put as it is.
        cache.put("LIVE_SELLING_INFO", data)
    }
}
