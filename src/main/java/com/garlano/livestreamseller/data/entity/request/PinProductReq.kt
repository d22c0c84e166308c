/*
 * Wraps the id of a product to pin, sent as product_id, and copies it through a Parcel as a flag
 * followed by the id only when an id is present.
 */
package com.garlano.livestreamseller.data.entity.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PinProductReq constructor(@SerializedName("product_id")
                                     private val productId: Int?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null id writes just 0, while id 7 writes 1 and then 7; the creator reads the second
        // int only after it sees a non-zero flag.
        if (productId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(productId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PinProductReq> = PinProductReqCreator()

        private class PinProductReqCreator : Parcelable.Creator<PinProductReq> {
            override fun createFromParcel(parcel: Parcel): PinProductReq {
                return PinProductReq(
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        })
            }

            override fun newArray(size: Int): Array<out PinProductReq?> {
                return arrayOfNulls(size)
            }
        }
    }
}
