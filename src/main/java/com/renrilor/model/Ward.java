/*
 * Gson model of a ward with an id, a name and a pickup-disable flag. districtId has no
 * SerializedName and no accessor here, so it stays 0 unless the JSON carries a districtId key.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

public class Ward extends Model {

  private int districtId = 0;
  @SerializedName("id") private int wardId = 0;
  @SerializedName("name") private String name = "";
  /**
   * Stays false when the key is absent, so isDisableForPickup returns false unless the JSON sets
   * it.
   */
  @SerializedName("disableForPickup") private boolean disableForPickup;

  @Override public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public int getWardId() {
    return wardId;
  }

  public boolean isDisableForPickup() {
    return disableForPickup;
  }

  public void setWardId(int wardId) {
    this.wardId = wardId;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
