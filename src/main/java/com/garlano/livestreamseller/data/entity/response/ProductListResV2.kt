/*
 * Wraps a page of Product objects together with a total count under the "data" key and lets it
 * pass through an Android Parcel. Its layout matches ManageListRes. The outer writeToParcel puts a
 * presence flag before DataProductList, which writes a flagged list and then a flagged total. The
 * two CREATOR objects read in that same order.
 */
package com.garlano.livestreamseller.data.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductListResV2(
    @SerializedName("data")
    val data: DataProductList?
) : BaseResponse(), Parcelable {

    data class DataProductList(
        @SerializedName("list")
        val list: List<Product>?,
        @SerializedName("total")
        val total: Int?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Layout for a list of three is 1, 3, then three products, while null gives just 0. An
            // empty list writes 1, 0 and reads back as an empty list rather than null.
            list.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(it.size)
                    it.forEach { product ->
                        product.writeToParcel(parcel, flags)
                    }
                }
            }
            // Example: total 42 writes 1 and 42, and the matching read in createFromParcel takes
            // the flag, then 42.
            total.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(it)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }


        companion object CREATOR : Parcelable.Creator<DataProductList> {
            override fun createFromParcel(parcel: Parcel): DataProductList {
                return DataProductList(
                    parcel.readInt().let {
                        if (it != 0) {
                            val listSize = parcel.readInt()
                            // The initial capacity comes from the written size, and the loop then
                            // reads that many products.
                            val arrayProduct = ArrayList<Product>(listSize)
                            for (i in 0 until listSize) {
                                arrayProduct.add(Product.CREATOR.createFromParcel(parcel))
                            }
                            arrayProduct
                        } else {
                            null
                        }
                    },
                    parcel.readInt().let { if (it != 0) parcel.readInt() else null }
                )
            }

            override fun newArray(size: Int): Array<DataProductList?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductListResV2> {
        /**
         * A 0 flag yields null data without reading further, matching the single 0 that
         * writeToParcel writes for null.
         */
        override fun createFromParcel(parcel: Parcel): ProductListResV2 {
            return ProductListResV2(
                parcel.readInt().let { if (it != 0) DataProductList.createFromParcel(parcel) else null }
            )
        }

        override fun newArray(size: Int): Array<ProductListResV2?> {
            return arrayOfNulls(size)
        }
    }
}
