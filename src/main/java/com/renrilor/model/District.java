/*
 * Model of a district with id, region, code, name and list position, starting at 0 or an empty
 * name.
 */
package com.renrilor.model;

import com.garlano.seller.core.model.Model;

public class District extends Model {
  private int districtId = 0;
  private int regionId = 0;
  private int districtCode = 0;
  private String name = "";
  private int position = 0;
  @Override public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public int getDistrictId() {
    return districtId;
  }

  /**
   * The setters return this so calls can be chained, as in new
   * District().setDistrictId(5).setName(name).
   */
  public District setDistrictCode(int districtCode) {
    this.districtCode = districtCode;
    return this;
  }

  public District setDistrictId(int districtId) {
    this.districtId = districtId;
    return this;
  }

  public District setName(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }
}
