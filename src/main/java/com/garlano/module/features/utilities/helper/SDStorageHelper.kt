/*
 * Reads and writes values in the app's default SharedPreferences. Every call goes through create,
 * which fetches the preferences for the given context and stores them in shared before use, so
 * shared is only set once some method has run.
 */
package com.garlano.module.features.utilities.helper

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import java.util.Date

/*** Object helps to cache many case. */
class SDStorageHelper {

    companion object {
        var shared: SharedPreferences? = null

        fun create(context: Context): SharedPreferences {
            this.shared = PreferenceManager.getDefaultSharedPreferences(context)
            return this.shared!!
        }

        fun storage(context: Context, key: String, value: String) {
            // apply updates memory at once and writes to disk in the background, so a read right
            // after this sees the new value.
            this.create(context).edit().putString(key, value).apply()
        }

        fun storage(context: Context, key: String, value: Int) {
            this.create(context).edit().putInt(key, value).apply()
        }

        fun storage(context: Context, key: String, value: Long) {
            this.create(context).edit().putLong(key, value).apply()
        }

        fun storageUp(context: Context, key: String) {
            // Stores the current wall-clock time, in milliseconds since the epoch, under key.
            this.create(context).edit().putLong(key, Date().time).apply()
        }

        fun string(context: Context, key: String): String {
            // Returns an empty string when the key is missing.
            return this.create(context)?.getString(key, "") ?: ""
        }

        fun register(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener) {
            this.create(context).registerOnSharedPreferenceChangeListener(listener)
        }

        fun unregister(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener) {
            this.create(context).unregisterOnSharedPreferenceChangeListener(listener)
        }

        val instance: SDStorageHelper by lazy(LazyThreadSafetyMode.PUBLICATION) {
            SDStorageHelper()
        }
    }
}
