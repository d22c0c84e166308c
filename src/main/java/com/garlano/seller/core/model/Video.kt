/*
 * Holds one video's link, thumbnail, order and type, and implements Parcelable so it can be passed
 * between Android components; CREATOR rebuilds it through the Parcel constructor.
 */
package com.garlano.seller.core.model

import android.os.Parcel
import android.os.Parcelable

data class Video(var link:String? ="",var thumbnail:String?="", var order: Int? = 0,var type:String?="") : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; order uses readValue, so a null
     * written by writeValue comes back as null, not 0.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(link)
        writeString(thumbnail)
        writeValue(order)
        writeString(type)
    }


    override fun describeContents()= 0


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = object : Parcelable.Creator<Video> {
            override fun createFromParcel(source: Parcel): Video = Video(source)
            override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
        }
    }
}
