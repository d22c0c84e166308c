/*
 * Holds a list of Product objects parsed by Gson from the "data" key and moves it through an
 * Android Parcel. The writer emits a 0 flag for a null list, or else 1, the size and each product
 * in turn. createFromParcel reads the same sequence, so an empty list comes back as an empty list
 * and null as null.
 */
package com.garlano.livestreamseller.data.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductListRes(
    @SerializedName("data")
    val data: List<Product>?
) : BaseResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.let {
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
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductListRes> {
        override fun createFromParcel(parcel: Parcel): ProductListRes {
            return ProductListRes(
                parcel.readInt().let {
                    if (it != 0) {
                        val listSize = parcel.readInt()
                        val arrayProduct = ArrayList<Product>(listSize)
                        // Each Product must consume exactly what its writeToParcel wrote, or later
                        // items are misread.
                        for (i in 0 until listSize) {
                            arrayProduct.add(Product.CREATOR.createFromParcel(parcel))
                        }
                        arrayProduct
                    } else {
                        null
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ProductListRes?> {
            return arrayOfNulls(size)
        }
    }
}
