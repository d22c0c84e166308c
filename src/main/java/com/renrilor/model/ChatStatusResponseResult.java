/*
 * Gson model of the result block of a status response; its data array becomes the ChatStatus list
 * that getStatuses returns.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

import java.util.List;

public class ChatStatusResponseResult extends Model {

  @SerializedName("data")
  private List<ChatStatus> statuses;

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public List<ChatStatus> getStatuses() {
    return statuses;
  }
}
