/*
 * Holds the fields for scheduling a live session, named for JSON by Gson, and copies them through
 * a Parcel. The three strings go through writeString, which records null itself, while the
 * nullable start time needs its own 0/1 flag. The creator reads the values in the exact write
 * order: image, flag and time, title, then waiting image.
 */
package com.garlano.livestreamseller.data.entity.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CreateLiveScheduleReq constructor(@SerializedName("image")
                                             private val image: String?,
                                             @SerializedName("start_time")
                                             val startTime: Long?,
                                             @SerializedName("title")
                                             val title: String?,
                                             @SerializedName("waiting_image")
                                             val waitingImage: String?

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(image)


        // For example, a start time of 1000 writes 1 and then the long 1000; a null start time
        // writes only 0, so no long is read back.
        if (startTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(startTime)
        }


        out.writeString(title)
        out.writeString(waitingImage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateLiveScheduleReq> = CreateLiveScheduleReqCreator()

        private class CreateLiveScheduleReqCreator : Parcelable.Creator<CreateLiveScheduleReq> {
            override fun createFromParcel(parcel: Parcel): CreateLiveScheduleReq {
                // Arguments are evaluated left to right, which keeps each read in the same
                // position as its write.
                return CreateLiveScheduleReq(
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readLong()
                        },
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<out CreateLiveScheduleReq?> {
                return arrayOfNulls(size)
            }

        }
    }
}
