/*
 * Describes one managed live item as read from JSON by Gson and flattens it into an Android Parcel
 * field by field. writeToParcel emits the fields in declaration order, and
 * CREATOR.createFromParcel reads them back in exactly that order through the constructor. Adding,
 * removing or reordering a field must therefore be done in both places. Strings are written
 * directly, while nullable numbers and the nested GameDndInfo are each preceded by a 0 or 1
 * presence flag.
 */
package com.garlano.livestreamseller.data.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Defaults apply only when an argument is omitted. createFromParcel passes every argument, so a
 * null written to the parcel comes back as null, not as the default.
 */
data class ManageLive(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("image")
    val image: String? = "",
    @SerializedName("waiting_image")
    val waitingImage: String? = "",
    @SerializedName("status")
    var status: Int? = 6,
    @SerializedName("views")
    val viewCount: Int? = 0,
    @SerializedName("heart_reaction")
    val heartReaction: Int? = 0,
    @SerializedName("start_time")
    val startTime: Long? = 0L,
    @SerializedName("created_at")
    val createdAt: Long? = 0L,
    @SerializedName("display_status")
    val displayStatus: Int? = 0,
    @SerializedName("violent_reason")
    val violentReason:String? = "",
    @SerializedName("game_dnd_info")
    val gameDndInfo: GameDndInfo? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(waitingImage)
        // Example: status 3 writes 1 then 3. A null status writes a single 0, so the next field
        // starts right after it.
        status.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        viewCount.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        heartReaction.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        // Times are Long, so after the flag the value goes through writeLong and must be read back
        // with readLong, not readInt.
        startTime.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        createdAt.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        displayStatus.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        // writeString handles null itself, so no flag precedes this string, matching the bare
        // readString in createFromParcel.
        parcel.writeString(violentReason)
        gameDndInfo.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ManageLive> {
        override fun createFromParcel(parcel: Parcel): ManageLive {
            return ManageLive(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readInt().let { if (it != 0) parcel.readLong() else null },
                parcel.readInt().let { if (it != 0) parcel.readLong() else null },
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readString(),
                parcel.readInt().let {
                    // GameDndInfo reads its own fields from the current position. This works only
                    // if its writeToParcel, called last in writeToParcel above, writes the same
                    // sequence.
                    if (it != 0) GameDndInfo.CREATOR.createFromParcel(parcel)
                    else null
                }
            )
        }

        override fun newArray(size: Int): Array<ManageLive?> {
            return arrayOfNulls(size)
        }
    }
}
