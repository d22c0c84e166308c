/*
 * Top-level Gson model of a status response, holding a status object and a result block; callers
 * reach the ChatStatus list through getResult().getStatuses().
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

public class ChatStatusV7 extends Model {

  @SerializedName("status")
  private ChatResponseStatus status;

  @SerializedName("result")
  private ChatStatusResponseResult result;

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public ChatStatusResponseResult getResult() {
    return result;
  }
}
