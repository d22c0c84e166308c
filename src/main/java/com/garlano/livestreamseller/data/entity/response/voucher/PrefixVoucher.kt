/*
 * Holds one prefix string that Gson fills from JSON and that Android writes to and reads from a
 * Parcel.
 */
package com.garlano.livestreamseller.data.entity.response.voucher

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PrefixVoucher(@SerializedName("prefix") val prefix: String): Parcelable
{
    // Writes only prefix, so createFromParcel must read exactly one string back.
    override fun writeToParcel(out: Parcel, flags: Int) = with(out){
        writeString(prefix)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrefixVoucher> {
            // The !! turns the nullable readString result into the non-null prefix.
            override fun createFromParcel(parcel: Parcel): PrefixVoucher = PrefixVoucher(parcel.readString()!!)

            override fun newArray(size: Int): Array<PrefixVoucher?> = arrayOfNulls(size)
        }
    }

}
