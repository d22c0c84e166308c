package com.garlano.livestreamseller.data.entity.response.voucher

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * With the defaults, Gson and callers can build a Voucher from partial data. Every field except id
 * may be null.
 */
data class Voucher(@SerializedName("id") val id: Long = 0,
                   @SerializedName("approved_date") val approvedDate: Long? = null,
                   @SerializedName("code") var code: String? = null,
                   @SerializedName("expire_date") val expireDate: Long? = null,
                   @SerializedName("min_order_amount") val minOrderAmount: Int? = null,
                   @SerializedName("num_of_use") val numOfUse: Int? = null,
                   @SerializedName("num_of_used") val numOfUsed: Int? = null,
                   @SerializedName("shop_external_id") val shopExternalId: Int? = null,
                   @SerializedName("voucher_value") val voucherValue: Int? = null,
                   @SerializedName("is_released") val isReleased: Int? = null,
                   @SerializedName("is_released_in_session") val isReleasedInSession: Int? = null): Parcelable {
    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [.writeToParcel],
     * the return value of this method must include the
     * [.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    override fun describeContents(): Int = 0

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match createFromParcel exactly. A changed or added field needs the
        // same slot in both places.
        out.apply {
            writeLong(id)
            // Each nullable number is preceded by an int flag: 0 for null, or 1 followed by the
            // value. A null approvedDate writes only 0, while 5 writes 1 and then 5L.
            if (approvedDate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(approvedDate)
            }
            // writeString accepts null, so code needs no flag.
            writeString(code)
            if (expireDate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(expireDate)
            }
            if (minOrderAmount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(minOrderAmount)
            }

            if (numOfUse == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(numOfUse)
            }

            if (numOfUsed == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(numOfUsed)
            }

            if (shopExternalId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(shopExternalId)
            }

            if (voucherValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(voucherValue)
            }

            if (isReleased == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(isReleased)
            }

            if (isReleasedInSession == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(isReleasedInSession)
            }
        }
    }

    /**
     * Returns true only when the stored value is exactly 0. Null or any other value gives false.
     */
    fun isReleasedInSession(): Boolean = isReleasedInSession == 0

    /**
     * This follows the same rule as isReleasedInSession(): true only for 0, and false for null.
     */
    fun isReleased(): Boolean = isReleased == 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Voucher> {
            /**
             * Create a new instance of the Parcelable class, instantiating it
             * from the given Parcel whose data had previously been written by
             * [Parcelable.writeToParcel].
             *
             * @param parcel The Parcel to read the object's data from.
             * @return Returns a new instance of the Parcelable class.
             */
            override fun createFromParcel(parcel: Parcel): Voucher {
                return parcel.run {
                    // Fields are read in write order. Each readInt() flag decides whether the next
                    // value is read, so skipping one misaligns every later field.
                    Voucher(readLong(),
                              if (readInt() == 0) null else readLong(),
                              readString(),
                              if (readInt() == 0) null else readLong(),
                              if (readInt() == 0) null else readInt(),
                              if (readInt() == 0) null else readInt(),
                              if (readInt() == 0) null else readInt(),
                              if (readInt() == 0) null else readInt(),
                              if (readInt() == 0) null else readInt(),
                              if (readInt() == 0) null else readInt(),
                              if (readInt() == 0) null else readInt()) }
            }

            /**
             * Create a new array of the Parcelable class.
             *
             * @param size Size of the array.
             * @return Returns an array of the Parcelable class, with every entry
             * initialized to null.
             */
            override fun newArray(size: Int): Array<Voucher?> {
                return arrayOfNulls(size)
            }
        }

    }
}
