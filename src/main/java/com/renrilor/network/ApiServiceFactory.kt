package com.renrilor.network

import com.garlano.seller.core.DefineManager

/**
 * Retrofit services whose calls carry their whole URL (CommentService, StoreService), built on
 * [ApiServiceFactory2] with the mapi host as base.
 */
object ApiServiceFactory {
    @JvmStatic
    fun <S> create(serviceClass: Class<S>): S =
        ApiServiceFactory2(DefineManager.getMapiUrl()).createService(serviceClass)
}
