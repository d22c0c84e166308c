/*
 * A mutable Gson model with several overlapping id, price and ordering fields, which the JSON may
 * fill in any combination. Every parameter has a default, so a field missing from the JSON stays
 * null, or 0 or false for the non-null ones. Parcelling writes the whole object as one JSON
 * string, so each field travels by its serialized name. A new field needs only its SerializedName
 * to be carried through a Parcel.
 */
package com.garlano.livestreamseller.data.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * A shop product as the live-stream endpoints list it, and as it is picked, ordered and pinned
 * for a live. Parcelled as its JSON.
 */
data class Product(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("product_id") var productId: Int? = null,
    @SerializedName("fpt_id") var fptId: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("product_code") var productCode: String? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName("image_url") var imageUrl: String? = null,
    @SerializedName("price") var price: Double? = null,
    @SerializedName("sale_price") var salePrice: Double? = null,
    @SerializedName("special_price") var specialPrice: Double? = null,
    @SerializedName("min_price") var minPrice: Double? = null,
    @SerializedName("max_price") var maxPrice: Double? = null,
    @SerializedName("status") var status: Int? = null,
    @SerializedName("pin_status") var pinStatus: Int? = null,
    @SerializedName("toggle_status") var toggleStatus: Int? = null,
    @SerializedName("position") var position: Int? = null,
    @SerializedName("index") var index: Int? = null,
    @SerializedName("order_number") var orderNumber: Int? = null,
    @SerializedName("is_pinned") var isPinned: Int? = null,
    @SerializedName("selected") var selected: Boolean = false,
    @SerializedName("slot") var slot: Int = 0,
    @SerializedName("rank") var rank: Int = 0,
    @SerializedName("sort_order") var sortOrder: Int = 0,
    @SerializedName("display_order") var displayOrder: Int = 0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // All fields go into a single string, so the parcel format always matches the JSON field
        // names.
        parcel.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Product> {
        /**
         * A new Gson reads the string back. A missing slot, rank, sortOrder or displayOrder comes
         * back as 0, and a missing selected comes back as false.
         */
        override fun createFromParcel(parcel: Parcel): Product =
            Gson().fromJson(parcel.readString(), Product::class.java)

        /**
         * Used when unparcelling arrays. Every slot starts as null.
         */
        override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
    }
}
