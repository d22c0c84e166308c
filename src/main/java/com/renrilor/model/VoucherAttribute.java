/*
 * Voucher details read from snake_case JSON and passed between Android components as a Parcelable.
 * All six fields are stored as text. getExpiredTime and getVoucherVal parse their fields on demand
 * and return 0 when parsing fails. writeToParcel and the Parcel constructor must keep the same
 * field order, because CREATOR reads the parcel back by position.
 */
package com.renrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

public class VoucherAttribute extends Model implements Parcelable {

  @SerializedName("voucher_stt")
  private String voucherStt;
  @SerializedName("voucher_code")
  private String voucherCode;
  @SerializedName("voucher_val")
  private String voucherVal;
  @SerializedName("require_price")
  private String requirePrice;
  @SerializedName("expired_time")
  private String expiredTime;
  @SerializedName("start_at")
  private String startAt;

  public VoucherAttribute() {

  }

  @Override public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * Parses the text as a double and truncates it to long, so "123.9" gives 123; null, empty or
   * non-numeric text gives 0.
   */
  public long getExpiredTime() {
    double expiredTime;
    try {
      expiredTime = Double.parseDouble(this.expiredTime);
    } catch (Exception e) {
      return 0;
    }

    return (long) expiredTime;
  }

  public String getVoucherCode() {
    return voucherCode;
  }

  public String getVoucherStt() {
    return voucherStt;
  }

  /**
   * Null or unparsable text returns 0, so callers cannot tell a missing value from a zero-value
   * voucher.
   */
  public float getVoucherVal() {
    float voucherVal;
    try {
      voucherVal = Float.parseFloat(this.voucherVal);
    } catch (Exception e) {
      return 0;
    }
    return voucherVal;
  }

  public void setExpiredTime(String expiredTime) {
    this.expiredTime = expiredTime;
  }

  public void setRequirePrice(String requirePrice) {
    // String concatenation turns a null argument into the text "null" instead of storing null.
    this.requirePrice = "" + requirePrice;
  }

  public void setStartAt(String startAt) {
    this.startAt = startAt;
  }

  public void setVoucherCode(String voucherCode) {
    this.voucherCode = voucherCode;
  }

  public void setVoucherStt(String voucherStt) {
    this.voucherStt = voucherStt;
  }

  public void setVoucherVal(String voucherVal) {
    this.voucherVal = voucherVal;
  }

  /**
   * No file descriptors are written, so no content flags are reported.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * The write order here must match the Parcel constructor below, so adding a field means changing
   * both.
   */
  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(voucherStt);
    parcel.writeString(voucherCode);
    parcel.writeString(voucherVal);
    parcel.writeString(requirePrice);
    parcel.writeString(expiredTime);
    parcel.writeString(startAt);
  }

  /**
   * Required by the Parcelable contract; createFromParcel hands the parcel to the protected
   * constructor, which reads the fields in write order.
   */
  public static final Creator<VoucherAttribute> CREATOR = new Creator<VoucherAttribute>() {
    @Override public VoucherAttribute createFromParcel(Parcel parcel) {
      return new VoucherAttribute(parcel);
    }

    @Override public VoucherAttribute[] newArray(int i) {
      return new VoucherAttribute[i];
    }
  };

  protected VoucherAttribute(Parcel in) {
    voucherStt = in.readString();
    voucherCode = in.readString();
    voucherVal = in.readString();
    requirePrice = in.readString();
    expiredTime = in.readString();
    startAt = in.readString();
  }
}
