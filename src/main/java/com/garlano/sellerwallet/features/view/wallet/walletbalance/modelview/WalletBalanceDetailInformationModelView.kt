/*
 * Holds four balance amounts as strings and implements Parcelable so they can travel in a Bundle
 * between screens. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, because the values are read back by position.
 */
package com.garlano.sellerwallet.features.view.wallet.walletbalance.modelview

import android.os.Parcel
import android.os.Parcelable
import com.garlano.sellerwallet.util.orEmpty

class WalletBalanceDetailInformationModelView: Parcelable {

    val totalBalance: String

    val escrowBalance: String

    val frozenBalance: String

    val availableBalance: String

    constructor(totalBalance: String, escrowBalance: String, frozenBalance: String, availableBalance: String) {
        this.totalBalance = totalBalance
        this.escrowBalance = escrowBalance
        this.frozenBalance = frozenBalance
        this.availableBalance = availableBalance
    }

    /**
     * Reads in the same order writeToParcel writes; reordering either side silently swaps amounts.
     * Each value goes through orEmpty so the non-null fields always receive a String.
     */
    constructor(source: Parcel) {
        this.totalBalance = source.readString().orEmpty()
        this.escrowBalance = source.readString().orEmpty()
        this.frozenBalance = source.readString().orEmpty()
        this.availableBalance = source.readString().orEmpty()
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(totalBalance)
        dest.writeString(escrowBalance)
        dest.writeString(frozenBalance)
        dest.writeString(availableBalance)
    }

    /**
     * The companion is named CREATOR so the platform finds it when rebuilding the object from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<WalletBalanceDetailInformationModelView> {
        override fun createFromParcel(parcel: Parcel): WalletBalanceDetailInformationModelView {
            return WalletBalanceDetailInformationModelView(parcel)
        }

        override fun newArray(size: Int): Array<WalletBalanceDetailInformationModelView?> {
            // Returns an array of the requested size filled with nulls, for the platform to fill.
            return arrayOfNulls(size)
        }
    }
}
