/*
 * Wraps a response whose "data" key holds a page of ManageLive items plus a total, and lets both
 * levels travel through an Android Parcel. Gson fills the fields from the "data", "list" and
 * "total" keys. writeToParcel and CREATOR.createFromParcel then encode and decode them in the same
 * fixed order. Each nullable value is preceded by an int flag, 0 for null and 1 for present, so a
 * reader takes the flag before deciding whether to read a payload.
 */
package com.garlano.livestreamseller.data.entity.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ManageListRes(
    @SerializedName("data")
    val data: DataManageList?
) : BaseResponse(), Parcelable {

    data class DataManageList(
        @SerializedName("list")
        val listLive: List<ManageLive>?,
        @SerializedName("total")
        val total: Int?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes flag 1, the size, then each item in order. For two items that is 1, 2, item
            // one's fields, item two's fields. Null writes only 0, and the reader at the matching
            // point returns null.
            listLive.let { list ->
                if (list == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(list.size)
                    list.forEach {
                        it.writeToParcel(parcel, flags)
                    }
                }
            }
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


        companion object CREATOR : Parcelable.Creator<DataManageList> {
            override fun createFromParcel(parcel: Parcel): DataManageList {
                // Constructor arguments are evaluated left to right, so the list is read before
                // the total, matching the write order.
                return DataManageList(
                    parcel.readInt().let {
                        if (it != 0) {
                            val listSize = parcel.readInt()
                            val arrayList = ArrayList<ManageLive>(listSize)
                            // The size read here must be the one written above. Each ManageLive
                            // must consume exactly its own fields so that the next one starts at
                            // the right position.
                            for (i in 0 until listSize) {
                                arrayList.add(
                                    ManageLive.createFromParcel(
                                        parcel
                                    )
                                )
                            }
                            arrayList
                        } else {
                            null
                        }
                    },
                    parcel.readInt().let { if (it != 0) parcel.readInt() else null }
                )
            }

            override fun newArray(size: Int): Array<DataManageList?> {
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
                // The nested object follows this flag directly. createFromParcel below reads the
                // flag and then hands the same parcel to DataManageList.
                it.writeToParcel(parcel, flags)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ManageListRes> {
        override fun createFromParcel(parcel: Parcel): ManageListRes {
            return ManageListRes(
                parcel.readInt().let { if (it != 0) DataManageList.createFromParcel(parcel) else null }
            )
        }

        override fun newArray(size: Int): Array<ManageListRes?> {
            return arrayOfNulls(size)
        }
    }
}
