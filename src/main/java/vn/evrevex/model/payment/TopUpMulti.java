/*
 * Card item for multi top-up. Gson fills its serial, PIN and expiry date, while the category and
 * provider ids are set locally and a discount percent is also held. As Serializable, every field
 * is carried; as Parcelable, only the serial, PIN and expiry date are written.
 */
package vn.evrevex.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopUpMulti implements Serializable, Parcelable {

    private String categoryId = "";
    private String providerId = "";

    @SerializedName("currentDiscountPercent")
    private float currentDiscountPercent = -1;

    @SerializedName("Serial")
    private String serial;

    @SerializedName("Pin")
    private String pin;

    @SerializedName("ExpireDate")
    private String expireDate;

    @SerializedName("error_code")
    private Integer errorCode;

    public TopUpMulti() {
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getPin() {
        return pin;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getSerial() {
        return serial;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public static final Creator<TopUpMulti> CREATOR = new Creator<TopUpMulti>() {
        @Override
        public TopUpMulti createFromParcel(Parcel in) {
            return new TopUpMulti(in);
        }

        @Override
        public TopUpMulti[] newArray(int size) {
            return new TopUpMulti[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serial);
        dest.writeString(pin);
        dest.writeString(expireDate);
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them; reordering either side
     * swaps the values. Field initializers still run here, so an unparcelled item has empty
     * category and provider ids, a discount of -1 and a null errorCode.
     */
    protected TopUpMulti(Parcel in) {
        serial = in.readString();
        pin = in.readString();
        expireDate = in.readString();
    }
}
