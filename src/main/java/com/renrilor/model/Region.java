/*
 * Model of a region with public code and name fields; toString gives a JSON-like string such as
 * {region_code: 1, region_name: North}.
 */
package com.renrilor.model;

import com.garlano.seller.core.model.Model;

public class Region extends Model {

  public int region_code = 0;
  public String region_name = "";

  @Override
  public String toString() {
    return "{region_code: " + region_code + ", region_name: " + region_name + "}";
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

}
