/*
 * Gson wrapper for the order list response: the result array of ChatOrder, plus a status object
 * that has no getter here.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

import java.util.List;

public final class ChatOrderListResponse extends Model {

  @SerializedName("result")
  private List<ChatOrder> result;

  @SerializedName("status")
  private ChatResponseStatus status;

  public final List<ChatOrder> getResult() {
    return result;
  }
}
