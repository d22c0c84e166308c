/*
 * Immutable Gson model of the voucher returned for a chat order: id, code, value, expiry, minimum
 * order amount and shop, all kept as text.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

public final class ChatOrderVoucher extends Model {

  @SerializedName("VoucherId")
  private final String VoucherId;

  @SerializedName("Code")
  private final String Code;

  @SerializedName("VoucherValue")
  private final String voucherValue;

  @SerializedName("ExpireDate")
  private final String ExpireDate;

  @SerializedName("MinOrderAmount")
  private final String MinOrderAmount;
  /**
   * shopId has no getter in this class.
   */
  @SerializedName("shop_id")
  private final String shopId;

  /**
   * Defaults fill keys the JSON omits: the amount fields start at "0" and the rest at "", so
   * voucherValue and MinOrderAmount still hold numeric text when their keys are missing.
   */
  public ChatOrderVoucher() {
    this.VoucherId = "";
    this.Code = "";
    this.voucherValue = "0";
    this.ExpireDate = "";
    this.MinOrderAmount = "0";
    this.shopId = "";
  }

  public final String getExpireDate() {
    return ExpireDate;
  }

  public final String getMinOrderAmount() {
    return MinOrderAmount;
  }

  public final String getVoucherId() {
    return VoucherId;
  }

  public final String getVoucherValue() {
    return voucherValue;
  }

  public final String getCode() {
    return Code;
  }
}
