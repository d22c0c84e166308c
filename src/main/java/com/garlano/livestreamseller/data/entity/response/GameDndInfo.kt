package com.garlano.livestreamseller.data.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The quiz game attached to a live: whether it has one, its status and the question on show.
 * Parcelled as its JSON.
 */
data class GameDndInfo(
    @SerializedName("is_dnd_game") val isDndGame: Int? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("current_question") val currentQuestion: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GameDndInfo> {
        override fun createFromParcel(parcel: Parcel): GameDndInfo =
            Gson().fromJson(parcel.readString(), GameDndInfo::class.java)

        override fun newArray(size: Int): Array<GameDndInfo?> = arrayOfNulls(size)
    }
}
