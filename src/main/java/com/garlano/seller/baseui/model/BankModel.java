/*
 * Holds a list of bank accounts plus a countdown value, filled from JSON via Gson and passed
 * between Android components as a Parcelable. Gson maps the accounts and countdown keys to the
 * fields; the Parcel constructor and writeToParcel must read and write the same fields in the same
 * order.
 */
package com.garlano.seller.baseui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.dataservice.model.BankAccount;

import java.util.ArrayList;

public class BankModel implements Parcelable {
    @SerializedName("accounts")
    @Expose
    private ArrayList<BankAccount> mBankAccounts;
    /**
     * Stays -1 when the JSON has no countdown key and no setter is called.
     */
    @SerializedName("countdown")
    @Expose
    private int mCountDown = -1;

    /**
     * Private, so outside code builds instances through JSON mapping, the Parcel constructor or
     * CREATOR.
     */
    private BankModel() {
    }

    /**
     * Reads the int first and then the list, matching writeToParcel's order; swapping either side
     * would misread the parcel.
     */
    protected BankModel(Parcel in) {
        mCountDown = in.readInt();
        mBankAccounts = in.readArrayList(null);
    }

    /**
     * Android uses this to rebuild BankModel objects and arrays from a Parcel.
     */
    public static final Creator<BankModel> CREATOR = new Creator<BankModel>() {
        @Override
        public BankModel createFromParcel(Parcel in) {
            return new BankModel(in);
        }

        @Override
        public BankModel[] newArray(int size) {
            return new BankModel[size];
        }
    };

    public ArrayList<BankAccount> getmBankAccounts() {
        return mBankAccounts;
    }

    public int getmCountDown() {
        return mCountDown;
    }

    public void setmBankAccounts(ArrayList<BankAccount> mBankAccounts) {
        this.mBankAccounts = mBankAccounts;
    }

    public void setmCountDown(int mCountDown) {
        this.mCountDown = mCountDown;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes countdown first and accounts second, the order the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCountDown);
        dest.writeList(mBankAccounts);
    }
}
