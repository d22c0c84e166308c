/*
 * Models an image-upload response whose Data holds the returned url, and makes it Parcelable. Only
 * data goes into the Parcel. Status, message and position are not written, so a parcelled copy
 * comes back with their defaults of -1, null and 0.
 */
package com.garlano.livestreamseller.data.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UploadImageResponse(
    @SerializedName("data")
    var data: Data? = Data()
) : BaseResponse(), Parcelable {

    /**
     * Declared in the class body, so it is left out of the data class's equals, hashCode, toString
     * and copy.
     */
    @SerializedName("position")
    var position: Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copies the mutable property to a local so the null check and the write see the same
        // value and the smart cast works.
        val data = this.data
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadImageResponse> {
        override fun createFromParcel(parcel: Parcel): UploadImageResponse {
            return UploadImageResponse(
                if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UploadImageResponse?> {
            return arrayOfNulls(size)
        }
    }

    data class Data(
        @SerializedName("url")
        var url: String? = ""
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel.readString())
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
