/*
 * Wraps the app's default SharedPreferences in a lazily created singleton. init must store a
 * context before the first getInstance call, or getInstance throws. The preferences are bound
 * once, when the instance is created, so a later init with another context does not affect an
 * existing instance.
 */
package com.garlano.core.preference

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class PrefsManager private constructor() {
    private var prefs: SharedPreferences? = null

    companion object {

        private var appContext: Context? = null
        private var instance: PrefsManager? = null

        @JvmStatic
        fun getInstance(): PrefsManager {
            if (appContext == null)
                throw java.lang.IllegalArgumentException("Need init(context) before getInstance(); context is null!")

            if (instance == null) {
                instance = PrefsManager()

                instance?.prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            }

            return instance!!
        }

        @JvmStatic
        fun init(context: Context?) {
            appContext = context
        }
    }

    /**
     * A missing key reads as false here and as 0 in getInt.
     */
    fun getBoolean(key: String): Boolean {
        return prefs?.getBoolean(key, false) ?: false
    }

    fun getInt(key: String): Int {
        return prefs?.getInt(key, 0) ?: 0
    }

    /**
     * The caller's defaultValue applies only when the key is missing from the preferences.
     */
    fun getLong(key: String, defaultValue: Long): Long {
        return prefs?.getLong(key, defaultValue) ?: 0L
    }

    fun putBoolean(key: String, value: Boolean) {
        requireKey(key)
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this already sees the new value.
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    fun putInt(key: String, value: Int) {
        requireKey(key)
        prefs?.edit()?.putInt(key, value)?.apply()
    }

    fun putLong(key: String, value: Long) {
        requireKey(key)
        prefs?.edit()?.putLong(key, value)?.apply()
    }

    fun putString(key: String, value: String) {
        requireKey(key)
        requireValue(value)
        prefs?.edit()?.putString(key, value)?.apply()
    }

    // Only rejects a null key; any other key is accepted.
    fun requireKey(key: String) {
    }

    // Only rejects a null value; any other value is accepted.
    fun requireValue(value: String) {
    }
}
