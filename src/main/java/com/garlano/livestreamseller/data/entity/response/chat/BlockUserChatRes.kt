/*
 * Gson response holding the "added" string list, made Parcelable by hand so it can travel through
 * a Parcel; only that list is parceled.
 */
package com.garlano.livestreamseller.data.entity.response.chat

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class BlockUserChatRes(
    @SerializedName("added") val added: List<String>? = null,
) : BaseResponse(), Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The inherited result and message are not written, so a copy read back from a parcel has both
     * null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(added)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlockUserChatRes> = object : Parcelable.Creator<BlockUserChatRes> {
            // createStringArrayList reads the form writeStringList produced, so a null list comes
            // back null and an empty list comes back empty.
            override fun createFromParcel(source: Parcel): BlockUserChatRes =
                BlockUserChatRes(source.createStringArrayList())

            override fun newArray(size: Int): Array<BlockUserChatRes?> = arrayOfNulls(size)
        }
    }
}
