/*
 * Produces one UUID per process for the device. It reads the UUID from a private preferences file
 * if one is stored there. Otherwise it derives the UUID from ANDROID_ID, the telephony device id
 * or a random value, and then writes it back. The UUID lives in a companion field shared by every
 * instance, so only the first construction in a process does the work. Later instances just return
 * the cached value through getUuid.
 */
package com.garlano.core.preference

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.io.UnsupportedEncodingException
import java.util.UUID

class DeviceId @JvmOverloads constructor(val context: Context?) {
    companion object {
        private const val PREF_KEY = "device_id"
        private const val FILE_NAME = "device_id.xml"

        /**
         * Volatile so the unsynchronized null check in init sees a value published by another
         * thread; once set, the value is never cleared.
         */
        @Volatile
        private var uuid: UUID? = null
    }

    init {
        if (uuid == null) {
            // Double-checked locking on the class object: the second check stops two threads that
            // both saw null from each deriving and storing a different id.
            synchronized(DeviceId::class.java) {
                if (uuid == null) {
                    var preferences: SharedPreferences? = null
                    var storedId: String? = null
                    if (context != null) {
                        preferences =
                            context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                        storedId =
                            preferences.getString(PREF_KEY, null)
                    }
                    // A stored id takes priority, so once written the value stays the same across
                    // launches; a stored string that is not a valid UUID makes fromString throw.
                    if (storedId != null) {
                        uuid =
                            UUID.fromString(storedId)
                    } else {
                        val androidId =
                            Settings.Secure.getString(context?.contentResolver, "android_id")
                        try {
                            // Fall back to the telephony device id when ANDROID_ID has this value
                            uuid = if ("9774d56d682e549c" != androidId) {
                                // nameUUIDFromBytes builds a name-based UUID from the bytes, so
                                // the same id string always gives the same UUID.
                                UUID.nameUUIDFromBytes(androidId.toByteArray(charset("utf8")))
                            } else {
                                val granted = context != null &&
                                    ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.READ_PHONE_STATE
                                    ) == PackageManager.PERMISSION_GRANTED
                                val telephonyManager = context
                                    ?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                                val tmDevice: String?
                                tmDevice = if (granted) {
                                    try {
                                        telephonyManager.deviceId
                                    } catch (e: SecurityException) {
                                        null
                                    }
                                } else null
                                if (tmDevice != null) UUID.nameUUIDFromBytes(
                                    tmDevice.toByteArray(
                                        charset("utf8")
                                    )
                                ) else UUID.randomUUID()
                            }
                        } catch (e: UnsupportedEncodingException) {
                            throw RuntimeException(e)
                        }
                        // commit writes synchronously; with a null context there are no
                        // preferences, so nothing is saved and the next process derives the id
                        // again.
                        preferences?.edit()?.putString(PREF_KEY, uuid?.toString())?.commit()
                    }
                }
            }
        }
    }

    fun getUuid(): UUID? = uuid

}
