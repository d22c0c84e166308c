/*
 * Holds an image and its position, named for JSON by Gson, and copies them through a Parcel; the
 * creator reads the fields back in the same order that writeToParcel writes them.
 */
package com.garlano.livestreamseller.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DisplayImage constructor(
        @SerializedName("position")
        val position: Int = 0,
        @SerializedName("image")
        val image: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(position)
        out.writeString(image)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayImage> = DisplayImageCreator()
    }

    private class DisplayImageCreator: Parcelable.Creator<DisplayImage> {
        override fun createFromParcel(parcel: Parcel): DisplayImage {
            // Reads position, then image, matching the write order; the non-null assertion throws
            // if the string comes back null.
            return DisplayImage(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<out DisplayImage?> {
            return arrayOfNulls(size)
        }

    }
}
