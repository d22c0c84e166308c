/*
 * A Gson model of a device that can also travel in a Parcel. It writes itself into the Parcel as
 * one JSON string and reads itself back with Gson, so the serialized names are also the parcel
 * format.
 */
package com.garlano.livestreamseller.data.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The broadcasting device sent with a new live session. Parcelled as its JSON.
 */
data class DeviceInfo(
    @SerializedName("device_id") val deviceId: String? = null,
    @SerializedName("device_make") val deviceMake: String? = null,
    @SerializedName("os_version") val osVersion: String? = null,
    @SerializedName("app_version") val appVersion: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Exactly one string is written, and createFromParcel reads exactly one string to match.
        parcel.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeviceInfo> {
        override fun createFromParcel(parcel: Parcel): DeviceInfo =
            Gson().fromJson(parcel.readString(), DeviceInfo::class.java)

        /**
         * Used when unparcelling arrays. Every slot starts as null.
         */
        override fun newArray(size: Int): Array<DeviceInfo?> = arrayOfNulls(size)
    }
}
