/*
 * Holds what a comment detail view needs: a product summary, one main comment and its replies.
 * parseDetail builds it from two JSON strings, taking the product fields from the "product_info"
 * object of the second string. From the first string it takes the replies out of the "sub" array
 * and the main comment from that string's root. It is passed through a Parcel as three strings,
 * then a presence flag and the inline main comment, then a presence flag, a count and each reply.
 * createFromParcel must read back in that exact order. equals and hashCode cover all five fields.
 */
package com.renrilor.feature.comment.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson

import org.json.JSONException
import org.json.JSONObject

class NewCommentDetailModel(
        var productName: String? = "",
        var finalPrice: String? = "",
        var image: String? = "",
        var commentDetail: NewCommentModel? = null,
        var listReply: ArrayList<NewCommentModel>? = null
) : Parcelable {

    companion object {

        /**
         * Đổi từ jsonString sang Object
         */
        @Throws(JSONException::class)
        fun parseDetail(json: String, jsonProduct: String): NewCommentDetailModel {
            // The result starts with empty product strings and a null comment and reply list. If
            // "product_info" is absent, the product fields stay empty. Either JSONObject
            // constructor throws JSONException when its string is not a JSON object, as the
            // @Throws declares.
            val result = NewCommentDetailModel()
            val jsonProductInfo = JSONObject(jsonProduct).optJSONObject("product_info")
            if (jsonProductInfo != null) {
                result.productName = jsonProductInfo.optString("name")
                result.finalPrice = jsonProductInfo.optString("final_price")
                result.image = jsonProductInfo.optString("image")
            }
            // A missing or non-array "sub" leaves listReply null, not empty. An empty array gives
            // an empty list.
            val jsonList = JSONObject(json).optJSONArray("sub")
            jsonList?.let {
                result.listReply = ArrayList()
                for (i in 0 until it.length()) {
                    // Each element is turned back into JSON text and decoded by Gson, so its keys
                    // must match NewCommentModel's @SerializedName names.
                    result.listReply?.add(Gson().fromJson(it.get(i).toString(), NewCommentModel::class.java))
                }
            }

            // Gson reads the whole root object here, so the main comment takes the root's own
            // fields. The "sub" key has no matching field, so Gson skips it.
            result.commentDetail = Gson().fromJson(json, NewCommentModel::class.java)
            return result
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NewCommentDetailModel> = object : Parcelable.Creator<NewCommentDetailModel> {
            override fun createFromParcel(parcel: Parcel): NewCommentDetailModel {
                val productName = parcel.readString()
                val finalPrice = parcel.readString()
                val image = parcel.readString()
                // A flag of 0 stands for null and anything else means a nested comment follows.
                // This matches the 0/1 that writeToParcel writes.
                val commentDetail = if (parcel.readInt() == 0) null else NewCommentModel.CREATOR.createFromParcel(parcel)
                var listReply: ArrayList<NewCommentModel>? = null
                if (parcel.readInt() != 0) {
                    // The size is only present when the flag before it is nonzero.
                    val size = parcel.readInt()
                    listReply = ArrayList(size)
                    for (i in 0 until size) {
                        listReply.add(NewCommentModel.CREATOR.createFromParcel(parcel))
                    }
                }
                return NewCommentDetailModel(productName, finalPrice, image, commentDetail, listReply)
            }

            override fun newArray(size: Int): Array<NewCommentDetailModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(productName)
            writeString(finalPrice)
            writeString(image)
            // Copying the mutable property to a local lets Kotlin smart-cast it to non-null.
            val detail = commentDetail
            if (detail == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The nested comment is written inline with no class name, which is why the reader
                // calls NewCommentModel.CREATOR directly.
                detail.writeToParcel(this, flags)
            }
            val replies = listReply
            if (replies == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(replies.size)
                for (item in replies) {
                    item.writeToParcel(this, flags)
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewCommentDetailModel) return false

        if (productName != other.productName) return false
        if (finalPrice != other.finalPrice) return false
        if (image != other.image) return false
        if (commentDetail != other.commentDetail) return false
        if (listReply != other.listReply) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productName?.hashCode() ?: 0
        result = 31 * result + (finalPrice?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (commentDetail?.hashCode() ?: 0)
        result = 31 * result + (listReply?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NewCommentDetailModel(productName=$productName, finalPrice=$finalPrice, image=$image, commentDetail=$commentDetail, listReply=$listReply)"
    }


}
