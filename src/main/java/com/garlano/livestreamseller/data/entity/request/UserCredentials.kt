package com.garlano.livestreamseller.data.entity.request

/**
 * The seller's session as the live-stream headers carry it: store id, seller id, access token.
 */
data class UserCredentials(
    val storeId: String?,
    val sendoId: String?,
    val accessToken: String?
)
