/*
 * A Gson model with mutable fields, so the selected flag can be toggled in place. It is parcelled
 * the same way as the other entities: the whole object as one JSON string, read back through Gson.
 */
package com.garlano.livestreamseller.data.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * One product category to filter the shop's products by. Parcelled as its JSON.
 */
data class FilterItem(
    @SerializedName("category_id") var categoryId: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("selected") var selected: Boolean = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The selected flag is part of the JSON, so a selection survives parcelling.
        parcel.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FilterItem> {
        override fun createFromParcel(parcel: Parcel): FilterItem =
            Gson().fromJson(parcel.readString(), FilterItem::class.java)

        override fun newArray(size: Int): Array<FilterItem?> = arrayOfNulls(size)
    }
}
