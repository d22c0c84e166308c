/*
 * Holds one live stream's ingest and playback details and optional Wowza settings, and lets the
 * object be passed between Android components as a Parcelable. writeToParcel and createFromParcel
 * form a pair: fields are written and read in one fixed order, with each Int and the WowzaInfo
 * preceded by a presence flag. Any change to one side must be mirrored on the other. Otherwise
 * later fields are read from the wrong positions and come back wrong or fail.
 */
package com.garlano.livestreamseller.data.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StreamInfo(
    @SerializedName("description")
    val description: String?,

    @SerializedName("duration")
    val duration: Int?,

    @SerializedName("entity_id")
    val entityId: String?,

    @SerializedName("entity_playback_id")
    val entityPlaybackId: String?,

    @SerializedName("id")
    val id: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("stream_key")
    val streamKey: String?,

    @SerializedName("stream_url")
    val streamUrl: String?,

    @SerializedName("thumbnail")
    val thumbnail: String?,

    @SerializedName("user_id")
    val userId: Int?,

    @SerializedName("video_playback_url")
    val videoPlaybackUrl: String?,

    @SerializedName("video_url")
    val videoUrl: String?,

    @SerializedName("stream_service")
    val streamService: String?,

    @SerializedName("wowza_info")
    val wowzaInfo: WowzaInfo?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        // Nullable values are preceded by a 0/1 presence flag
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        parcel.writeString(entityId)
        parcel.writeString(entityPlaybackId)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(streamKey)
        parcel.writeString(streamUrl)
        parcel.writeString(thumbnail)
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        parcel.writeString(videoPlaybackUrl)
        parcel.writeString(videoUrl)
        parcel.writeString(streamService)
        // A 1 flag is followed by WowzaInfo's own fields written inline rather than as a nested
        // Parcelable, so the reader calls WowzaInfo.CREATOR directly.
        if (wowzaInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            wowzaInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up that static field to rebuild the object from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<StreamInfo> {
        /**
         * Reads constructor arguments in the same order writeToParcel wrote them. Each flagged
         * field reads its flag first: for example, a flag of 0 gives a null duration and consumes
         * no further Int.
         */
        override fun createFromParcel(parcel: Parcel): StreamInfo {
            return StreamInfo(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) WowzaInfo.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<StreamInfo?> {
            return arrayOfNulls(size)
        }
    }
}
