/*
 * Models one comment or reply that Gson decodes from server JSON, with keys bound by
 * @SerializedName. Because reply holds more of the same type, a comment forms a tree.
 * writeToParcel walks that tree recursively in a fixed order: seven strings, isShop as an int,
 * four more strings, then a presence flag, a count and each child. createFromParcel mirrors that
 * order. The other model classes embed this type inline by calling writeToParcel and
 * CREATOR.createFromParcel themselves, so the layout here is part of their layouts too. equals and
 * hashCode cover all thirteen fields, including the nested replies.
 */
package com.renrilor.feature.comment.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * All constructor parameters have defaults, so Kotlin also generates a no-argument constructor.
 * Gson uses it, and keys missing from the JSON keep their defaults of "", false or null.
 */
class NewCommentModel(
        @SerializedName("id")
        var id : String? = "",
        @SerializedName("comment_id")
        var commentId : String? = "",
        @SerializedName("customer_id")
        var customerId : String? = "",
        @SerializedName("customer_name")
        var customerName : String? = "",
        @SerializedName("customer_logo")
        var customerLogo : String? = "",
        @SerializedName("content")
        var content: String? = "",
        @SerializedName("data")
        var data : String? = "",
        @SerializedName("is_shop")
        var isShop : Boolean = false,
        @SerializedName("time_create")
        var timeCreate : String? = "",
        @SerializedName("time_update")
        var timeUpdate : String? = "",
        @SerializedName("parent_id")
        var parentId : String? = "",
        @SerializedName("total_reply")
        var totalReply : String? = "",
        @SerializedName("reply")
        var reply : ArrayList<NewCommentModel>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewCommentModel> = object : Parcelable.Creator<NewCommentModel> {
            override fun createFromParcel(parcel: Parcel): NewCommentModel {
                val id = parcel.readString()
                val commentId = parcel.readString()
                val customerId = parcel.readString()
                val customerName = parcel.readString()
                val customerLogo = parcel.readString()
                val content = parcel.readString()
                val data = parcel.readString()
                // The boolean is stored as an int, and any nonzero value reads back as true.
                val isShop = parcel.readInt() != 0
                val timeCreate = parcel.readString()
                val timeUpdate = parcel.readString()
                val parentId = parcel.readString()
                val totalReply = parcel.readString()
                var reply: ArrayList<NewCommentModel>? = null
                // The reply list uses the same flag-then-size layout as writeToParcel.
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    reply = ArrayList(size)
                    for (i in 0 until size) {
                        // This call recurses, so a reply that has its own replies is read
                        // depth-first, in the same order the writer emitted them.
                        reply.add(NewCommentModel.CREATOR.createFromParcel(parcel))
                    }
                }
                return NewCommentModel(id, commentId, customerId, customerName, customerLogo, content, data, isShop,
                        timeCreate, timeUpdate, parentId, totalReply, reply)
            }

            override fun newArray(size: Int): Array<NewCommentModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(id)
            writeString(commentId)
            writeString(customerId)
            writeString(customerName)
            writeString(customerLogo)
            writeString(content)
            writeString(data)
            // true is written as 1 and false as 0.
            writeInt((if(isShop) 1 else 0))
            writeString(timeCreate)
            writeString(timeUpdate)
            writeString(parentId)
            writeString(totalReply)
            // The local copy allows a smart cast of the mutable property.
            val replies = reply
            if (replies == null) {
                writeInt(0)
            }else {
                // For example, two replies are written as 1, 2 and then each reply's full payload,
                // including that reply's own children.
                writeInt(1)
                writeInt(replies.size)
                for (item in replies) {
                    item.writeToParcel(this, flags)
                }
            }

        }
    }

    /**
     * The reply lists are compared through ArrayList.equals, which calls this method on each
     * element in turn. Two trees are therefore equal only if they match at every level.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewCommentModel) return false

        if (id != other.id) return false
        if (commentId != other.commentId) return false
        if (customerId != other.customerId) return false
        if (customerName != other.customerName) return false
        if (customerLogo != other.customerLogo) return false
        if (content != other.content) return false
        if (data != other.data) return false
        if (isShop != other.isShop) return false
        if (timeCreate != other.timeCreate) return false
        if (timeUpdate != other.timeUpdate) return false
        if (parentId != other.parentId) return false
        if (totalReply != other.totalReply) return false
        if (reply != other.reply) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, with null
        // counting as 0. This keeps the hash consistent with equals.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (commentId?.hashCode() ?: 0)
        result = 31 * result + (customerId?.hashCode() ?: 0)
        result = 31 * result + (customerName?.hashCode() ?: 0)
        result = 31 * result + (customerLogo?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        // The boolean adds 1 for true and 0 for false.
        result = 31 * result + (if (isShop) 1 else 0)
        result = 31 * result + (timeCreate?.hashCode() ?: 0)
        result = 31 * result + (timeUpdate?.hashCode() ?: 0)
        result = 31 * result + (parentId?.hashCode() ?: 0)
        result = 31 * result + (totalReply?.hashCode() ?: 0)
        result = 31 * result + (reply?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NewCommentModel(id=$id, commentId=$commentId, customerId=$customerId, customerName=$customerName, customerLogo=$customerLogo, content=$content, data=$data, is_shop=$isShop, timeCreate=$timeCreate, timeUpdate=$timeUpdate, parentId=$parentId, totalReply=$totalReply, reply=$reply)"
    }


}
