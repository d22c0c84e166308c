/*
 * Gson wrapper whose result key holds a single ChatOrderVoucher, which is null when the response
 * has no result.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

public final class ChatOrderVoucherResponse extends Model {
  @SerializedName("result")
  private ChatOrderVoucher result;

  public final ChatOrderVoucher getResult() {
    return result;
  }
}
