/*
 * Carries a session detail, message and code, all optional and defaulting to null, and parcels
 * them in the order detail, message, code. The detail and code are each preceded by a 0 or 1
 * presence flag, while the message goes through writeString unflagged. createFromParcel reads the
 * same sequence and hands the parcel to LiveStreamData's CREATOR when the detail flag is set.
 */
package com.garlano.livestreamseller.data.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SessionInfo(
    @SerializedName("detail")
    val detail: LiveStreamData? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("code")
    val code: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        detail.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(message)
        // Example: code 7 writes 1 then 7, and null writes only 0.
        code.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SessionInfo> {
        override fun createFromParcel(parcel: Parcel): SessionInfo {
            return SessionInfo(
                parcel.readInt().let { if (it != 0) LiveStreamData.CREATOR.createFromParcel(parcel) else null },
                parcel.readString(),
                parcel.readInt().let { if (it != 0) parcel.readInt() else null }
            )
        }

        override fun newArray(size: Int): Array<SessionInfo?> {
            return arrayOfNulls(size)
        }
    }

}
