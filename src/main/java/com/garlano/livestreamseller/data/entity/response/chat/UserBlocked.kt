/*
 * Gson response with an optional message and a list of blocked buyers, each a nested BlockedUser,
 * all made Parcelable by hand. The outer writer hands each entry to BlockedUser.writeToParcel and
 * the outer CREATOR hands it back to BlockedUser.CREATOR, so the nested field order is part of the
 * outer parcel layout too.
 */
package com.garlano.livestreamseller.data.entity.response.chat

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class UserBlocked(
    @SerializedName("message") private val message: String? = null,
    @SerializedName("blocked_users") val blockedUsers: List<BlockedUser?>? = null,
) :
    Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(message)
        // Presence flag, then size, then each element with its own presence flag
        val users = blockedUsers
        // A null list is a single 0, while an empty list is 1 followed by size 0, so the two stay
        // distinct after reading.
        if (users == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(users.size)
            for (user in users) {
                // Null entries keep their place in the list; for example, [A, null] writes 1, 2,
                // 1, A's name, A's id, 0.
                if (user == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    user.writeToParcel(out, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserBlocked> = object : Parcelable.Creator<UserBlocked> {
            override fun createFromParcel(source: Parcel): UserBlocked {
                val message = source.readString()
                val users = if (source.readInt() == 0) {
                    null
                } else {
                    // The size is read only when the flag is nonzero, and it also sets the initial
                    // capacity; entries are added in the order they were written.
                    val size = source.readInt()
                    ArrayList<BlockedUser?>(size).apply {
                        repeat(size) {
                            add(if (source.readInt() == 0) null else BlockedUser.CREATOR.createFromParcel(source))
                        }
                    }
                }
                return UserBlocked(message, users)
            }

            override fun newArray(size: Int): Array<UserBlocked?> = arrayOfNulls(size)
        }
    }

    @SuppressLint("ParcelCreator")
    data class BlockedUser(
        @SerializedName("buyer_full_name") val buyerFullName: String? = null,
        @SerializedName("buyer_id") private val buyerId: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * This order must match the two readString calls in CREATOR below, which fill
         * buyerFullName and then buyerId by position.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(buyerFullName)
            out.writeString(buyerId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BlockedUser> = object : Parcelable.Creator<BlockedUser> {
                override fun createFromParcel(source: Parcel): BlockedUser = BlockedUser(
                    source.readString(), source.readString()
                )

                override fun newArray(size: Int): Array<BlockedUser?> = arrayOfNulls(size)
            }
        }
    }
}
