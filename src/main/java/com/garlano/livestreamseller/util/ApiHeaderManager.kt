/*
 * Copies the current network user's simple profile into the auth preferences, then installs the
 * stored auth data and a fixed API version as the default HTTP headers.
 */
package com.garlano.livestreamseller.util

import com.garlano.seller.core.network.HttpEngine
import com.garlano.seller.core.network.RetrofitManager

object ApiHeaderManager {
    fun updateHeaders(pref: AuthPreferences) {
        // With no current user, nothing is saved and the headers carry whatever auth data the
        // preferences already hold.
        RetrofitManager.currentUser?.apply {
            val profile = getSimpleProfile()
            pref.saveAuthData(
                profile.title ?: "",
                profile.subtitle ?: "",
                profile.note ?: ""
            )
        }
        val immutableMap = mapOf(
            "authdata" to pref.getAuthData().toString(),
            "ApiVersion" to "6"
        )
        HttpEngine.setHeaders(HashMap(immutableMap))
    }
}
