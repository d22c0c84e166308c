/*
 * Represents a product question entry: product details, the product's comment total and at most
 * one comment. parseQuestion fills it by hand from a JSON response and returns null if any step
 * throws. In the parcel come nine strings in constructor parameter order, then a presence flag and
 * the comment written inline through NewCommentModel. createFromParcel reads them back by passing
 * the reads straight into the constructor. equals and hashCode compare all ten fields, including
 * the comment's whole reply tree.
 */
package com.renrilor.feature.comment.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import org.json.JSONObject

class NewQuestionModel(
        var id: String? = "",
        @SerializedName("product_id")
        var productId: String? = "",
        var name: String? = "",
        var adminId: String?= "",
        var productUrl: String? = "",
        var price: String? = "",
        @SerializedName("total_comment")
        var productTotalComment: String? = "",
        @SerializedName("image")
        var image: String? = "",
        @SerializedName("img_url_mob")
        var imageFull : String? = "",
        var comment: NewCommentModel? = null
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NewQuestionModel> = object : Parcelable.Creator<NewQuestionModel> {
            // Kotlin evaluates arguments left to right, so each read lands on the matching
            // positional parameter. This order must stay the same as the writes in writeToParcel.
            override fun createFromParcel(parcel: Parcel): NewQuestionModel = NewQuestionModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else NewCommentModel.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<NewQuestionModel?> = arrayOfNulls(size)
        }

        fun parseQuestion(json: String): NewQuestionModel? {
            return try {
                val parent = JSONObject(json)
                val result = NewQuestionModel()
                // total_comment is taken from the root object, not from "product".
                result.productTotalComment = parent.optString("total_comment")
                val product = parent.optJSONObject("product")
                // With no "product" object, every product field keeps its empty default.
                product?.let {
                    result.id = it.optString("id")
                    result.productId = it.optString("product_id")
                    result.name = it.optString("name")
                    result.price = it.optString("price")
                    result.image = it.optString("image")
                    result.imageFull = it.optString("img_url_mob")
                    result.adminId = it.optString("admin_id")
                    // productUrl is filled from the "cat_path" key.
                    result.productUrl = it.optString("cat_path")
                }

                val comments = parent.optJSONArray("comments")
                comments?.let {
                    if (it.length() > 0) {
                        // Only the first element is kept. For example, a "comments" array of three
                        // yields just the one at index 0. An empty or missing array leaves comment
                        // null.
                        result.comment = Gson().fromJson(it.get(0).toString(), NewCommentModel::class.java)
                    }
                }

                return result
            }catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(id)
            writeString(productId)
            writeString(name)
            writeString(adminId)
            writeString(productUrl)
            writeString(price)
            writeString(productTotalComment)
            writeString(image)
            writeString(imageFull)
            // The local copy allows a smart cast of the mutable property.
            val firstComment = comment
            if (firstComment == null) {
                writeInt(0)
            }else {
                writeInt(1)
                // The comment is written inline with no class name, which matches the direct
                // NewCommentModel.CREATOR call in createFromParcel.
                firstComment.writeToParcel(this, flags)
            }

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewQuestionModel) return false

        if (id != other.id) return false
        if (productId != other.productId) return false
        if (name != other.name) return false
        if (adminId != other.adminId) return false
        if (productUrl != other.productUrl) return false
        if (price != other.price) return false
        if (productTotalComment != other.productTotalComment) return false
        if (image != other.image) return false
        if (imageFull != other.imageFull) return false
        // This comparison uses NewCommentModel.equals, so it also compares the comment's nested
        // replies.
        if (comment != other.comment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (adminId?.hashCode() ?: 0)
        result = 31 * result + (productUrl?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (productTotalComment?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (imageFull?.hashCode() ?: 0)
        result = 31 * result + (comment?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NewQuestionModel(id=$id, productId=$productId, name=$name, adminId=$adminId, productUrl=$productUrl, price=$price, productTotalComment=$productTotalComment, image=$image, imageFull=$imageFull, comment=$comment)"
    }


}
