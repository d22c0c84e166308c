/*
 * Carries the Wowza server settings for a stream and is written inline within StreamInfo's Parcel.
 * Its fields are written and read in a single shared order, with the nullable port guarded by a
 * presence flag.
 */
package com.garlano.livestreamseller.data.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WowzaInfo(
    @SerializedName("application_name")
    val applicationName: String? = null,

    @SerializedName("host_address")
    val hostAddress: String? = null,

    @SerializedName("port_number")
    val portNumber: Int? = null,

    @SerializedName("stream_name")
    val streamName: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(applicationName)
        parcel.writeString(hostAddress)
        // A null port writes only a 0 flag. For example, port 8080 writes 1 then 8080, and the
        // reader checks the flag before reading the value.
        if (portNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(portNumber)
        }
        parcel.writeString(streamName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WowzaInfo> {
        override fun createFromParcel(parcel: Parcel): WowzaInfo {
            // Arguments are read in the exact order writeToParcel wrote them.
            return WowzaInfo(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WowzaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
