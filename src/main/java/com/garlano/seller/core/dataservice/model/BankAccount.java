/*
 * Holds one bank account or card record as a mutable bean that can cross Android component
 * boundaries as a Parcel and can also go through Java serialization. The Parcel constructor,
 * reached through CREATOR, reads the eleven fields in exactly the order writeToParcel writes them,
 * with the two int fields cardType and status at fixed positions among the strings.
 */
package com.garlano.seller.core.dataservice.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BankAccount implements Parcelable, Serializable {
    /**
     * Reads values by position only, since a Parcel carries no field names; adding, removing or
     * reordering a read here without the same change in writeToParcel shifts every later field, so
     * for example a string would be read where cardType's int was written.
     */
    protected BankAccount(Parcel in) {
        bankId = in.readString();
        bankBrand = in.readString();
        ownerName = in.readString();
        bankName = in.readString();
        number = in.readString();
        type = in.readString();
        // readInt yields a primitive, so cardType and status are never null, unlike the String
        // fields, which readString returns as null when null was written.
        cardType = in.readInt();
        phoneLinkEvrevex = in.readString();
        status = in.readInt();
        privateId = in.readString();
        updatedDate = in.readString();
    }

    /**
     * Lets Parcel-based APIs rebuild BankAccount objects; createFromParcel delegates to the
     * protected constructor, and newArray returns an array of the requested size whose slots start
     * as null.
     */
    public static final Creator<BankAccount> CREATOR = new Creator<BankAccount>() {
        @Override
        public BankAccount createFromParcel(Parcel in) {
            return new BankAccount(in);
        }

        @Override
        public BankAccount[] newArray(int size) {
            return new BankAccount[size];
        }
    };

    public String getBankBrand() {
        return bankBrand;
    }

    public void setBankBrand(String bankBrand) {
        this.bankBrand = bankBrand;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getPhoneLinkEvrevex() {
        return phoneLinkEvrevex;
    }

    public void setPhoneLinkEvrevex(String phoneLinkEvrevex) {
        this.phoneLinkEvrevex = phoneLinkEvrevex;
    }

    public String getPrivateId() {
        return privateId;
    }

    public void setPrivateId(String privateId) {
        this.privateId = privateId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    private String bankId;

    private String bankBrand;

    private String ownerName;

    private String bankName;

    private String number;

    private String type;

    private int cardType;

    private String phoneLinkEvrevex;

    private int status;

    private String privateId;

    private String updatedDate;

    /**
     * Returns 0 because no field holds a file descriptor, which is the only special content this
     * value reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted; every field is written unconditionally, with the ints in seventh and
     * ninth place, and this order must match the constructor read for read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankId);
        dest.writeString(bankBrand);
        dest.writeString(ownerName);
        dest.writeString(bankName);
        dest.writeString(number);
        dest.writeString(type);
        dest.writeInt(cardType);
        dest.writeString(phoneLinkEvrevex);
        dest.writeInt(status);
        dest.writeString(privateId);
        dest.writeString(updatedDate);
    }
}
