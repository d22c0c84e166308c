/*
 * Carries one transaction result as five strings (amount, time, code, balance, title) plus a
 * success flag, and makes it Parcelable so it can travel in an Intent's extras. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them: three strings, one
 * byte for the flag, then two more strings. Each string read is passed through orEmpty before it
 * reaches the primary constructor.
 */
package com.garlano.sellerwallet.features.view.transaction.modelview

import android.os.Parcel
import android.os.Parcelable
import com.garlano.sellerwallet.util.orEmpty

class TransactionStatusModelView(
        val transactionMoney: String = "",
        val createAt: String = "",
        val transactionCode: String = "",
        val success: Boolean = false,
        val availableBalance: String = "",
        val titleInformationTransaction: String = ""
): Parcelable {
    constructor(parcel: Parcel) : this(
            orEmpty(parcel.readString()),
            orEmpty(parcel.readString()),
            orEmpty(parcel.readString()),
            parcel.readByte() != 0.toByte(),
            orEmpty(parcel.readString()),
            orEmpty(parcel.readString())) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transactionMoney)
        parcel.writeString(createAt)
        parcel.writeString(transactionCode)
        // True is written as byte 1 and false as 0. The reader treats any nonzero byte as true.
        parcel.writeByte(if (success) 1 else 0)
        parcel.writeString(availableBalance)
        parcel.writeString(titleInformationTransaction)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kotlin turns this named companion into the static CREATOR field that Android looks up to
     * rebuild the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TransactionStatusModelView> {
        override fun createFromParcel(parcel: Parcel): TransactionStatusModelView {
            return TransactionStatusModelView(parcel)
        }

        override fun newArray(size: Int): Array<TransactionStatusModelView?> {
            return arrayOfNulls(size)
        }
    }
}
