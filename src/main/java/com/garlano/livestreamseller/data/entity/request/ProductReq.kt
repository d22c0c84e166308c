/*
 * Describes one product entry in a request, with its id, order number, position and pin flag under
 * Gson names. It round-trips through a Parcel as four flag-and-value pairs in declaration order.
 * AddMultiProductReq writes these entries inline and reads them back through CREATOR, so changing
 * the field order or the field count here also changes that class's parcel layout.
 */
package com.garlano.livestreamseller.data.entity.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Omitted arguments default to -1 for the order number and the position and to 0 for the pin flag,
 * so ProductReq(42) parcels as 1,42,1,-1,1,-1,1,0, eight ints in all.
 */
data class ProductReq constructor(@SerializedName("product_id")
                                           private val productId: Int?,
                                           @SerializedName("order_number")
                                           private val orderNumber: Int? = -1,
                                           @SerializedName("position")
                                           private val position: Int? = -1,
                                           @SerializedName("is_pinned")
                                           private val isPinned: Int? = 0) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by a flag: 0 for null, 1 when a value follows
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Every field follows the same pattern, so a null value takes one int and a present value
        // takes two.
        if (productId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(productId)
        }

        if (orderNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(orderNumber)
        }

        if (position == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(position)
        }

        if (isPinned == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(isPinned)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductReq> = ProductReqCreator()

        private class ProductReqCreator : Parcelable.Creator<ProductReq> {
            override fun createFromParcel(parcel: Parcel): ProductReq {
                // Each flag is read before its value, and arguments are evaluated in order, so the
                // four pairs come back in the order they were written; a 0 flag skips the value
                // read.
                return ProductReq(
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        })
            }

            override fun newArray(size: Int): Array<out ProductReq?> {
                return arrayOfNulls(size)
            }
        }
    }
}
