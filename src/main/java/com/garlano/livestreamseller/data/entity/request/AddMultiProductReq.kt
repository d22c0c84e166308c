/*
 * Carries a list of product requests under the products key and writes it into a Parcel as a
 * presence flag, a count, then each item's fields inline. The creator reads the flag and the
 * count, then calls ProductReq.CREATOR once per item, so both sides must match ProductReq's
 * layout.
 */
package com.garlano.livestreamseller.data.entity.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AddMultiProductReq constructor(@SerializedName("products")
                                          val productList: List<ProductReq>?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list writes only a 0 flag and no count, so it is read back as null rather than as
        // an empty list.
        if (productList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)

            out.writeInt(productList.size)
            productList.map { it.writeToParcel(out, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddMultiProductReq> = MultiProductReqCreator()

        private class MultiProductReqCreator : Parcelable.Creator<AddMultiProductReq> {
            override fun createFromParcel(parcel: Parcel): AddMultiProductReq {

                val productList = if (parcel.readInt() == 0) {
                    null
                } else {
                    // An empty list writes 1 then 0, and the loop below runs zero times, so it is
                    // read back as an empty list.
                    val length = parcel.readInt()
                    val list = mutableListOf<ProductReq>()
                    for (i in 0 until length) {
                        list.add(ProductReq.CREATOR.createFromParcel(parcel))
                    }

                    list
                }

                return AddMultiProductReq(productList)
            }

            override fun newArray(size: Int): Array<out AddMultiProductReq?> {
                return arrayOfNulls(size)
            }
        }

    }
}
