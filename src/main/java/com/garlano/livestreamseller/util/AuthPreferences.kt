/*
 * Stores one set of user credentials as a JSON string under a single key in a private preferences
 * file and reads it back with Gson.
 */
package com.garlano.livestreamseller.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.garlano.livestreamseller.data.entity.request.UserCredentials

class AuthPreferences(private val androidContext: Context) {

    private val gson = Gson()

    fun getAuthData(): UserCredentials {
        // A missing key yields the empty default, which the next check turns into three empty
        // strings instead of parsing.
        val json = getPrefs(androidContext).getString("AUTH_DATA", "")
        if (json?.isEmpty() == true) {
            return UserCredentials("", "", "")
        }
        return gson.fromJson(json, UserCredentials::class.java)
    }

    fun getPrefs(androidContext: Context): SharedPreferences {
        return androidContext.getSharedPreferences("SHARE_PREF_LIVE_STREAM", Context.MODE_PRIVATE)
    }

    fun saveAuthData(accessToken: String, storeId: String, sendoId: String) {
        // The constructor receives store, sendo and token in that order, not the parameter order.
        val auth = UserCredentials(
                storeId, sendoId, accessToken
        )
        val json = gson.toJson(auth)
        getPrefs(androidContext).edit().putString("AUTH_DATA", json).apply()
    }
}
