/*
 * Gson model of one user's presence entry: user id, last access time and status.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

public class ChatStatus extends Model {

  /**
   * The user_id key lands in this field, so getUserName returns the id string from the JSON.
   */
  @SerializedName("user_id") private String user_name;

  @SerializedName("last_access_time") private Long lastAccessTime;

  @SerializedName("status") private String status;

  @Override public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public Long getLastAccessTime() {
    return lastAccessTime;
  }

  public String getUserName() {
    return user_name;
  }

  public String getStatus() {
    return status;
  }
}
