/*
 * Gson model of a response status that holds only the numeric code key; the code has no getter
 * here, and clone defers to Model.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

public class ChatResponseStatus extends Model {

  @SerializedName("code")
  private int code;

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
