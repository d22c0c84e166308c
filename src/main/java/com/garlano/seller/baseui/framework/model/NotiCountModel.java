/*
 * Holds a set of notification counters that Gson reads from JSON: one total plus one int per
 * category. Each field is bound to its JSON key through @SerializedName, the class has plain
 * getters and setters, and clone defers to the Model base. A key missing from the JSON leaves its
 * field at 0.
 */
package com.garlano.seller.baseui.framework.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

public class NotiCountModel extends Model {


  /**
   * The Java field names differ from the JSON keys, so parsing depends only on the annotation
   * strings. allCount is stored as received and is not computed from the other counts.
   */
  @SerializedName("notificationCount")
  private int  allCount;

  @SerializedName("countOrder")
  private int orderCount;

  @SerializedName("countNews")
  private int     newsCount;

  @SerializedName("countEvent")
  private int    eventCount;

  @SerializedName("countShopUpdate")
  private int  shopUpdateCount;

  @SerializedName("countBuyerUpdate")
  private int  buyerUpdateCount;

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.cloneModel();
  }

  public int getAllCount() {
    return allCount;
  }

  public int getBuyerUpdateCount() {
    return buyerUpdateCount;
  }

  public int getEventCount() {
    return eventCount;
  }

  public int getNewsCount() {
    return newsCount;
  }

  public int getOrderCount() {
    return orderCount;
  }

  public int getShopUpdateCount() {
    return shopUpdateCount;
  }

  public void setAllCount(int allCount) {
    this.allCount = allCount;
  }

  public void setBuyerUpdateCount(int buyerUpdateCount) {
    this.buyerUpdateCount = buyerUpdateCount;
  }

  public void setEventCount(int eventCount) {
    this.eventCount = eventCount;
  }

  public void setNewsCount(int newsCount) {
    this.newsCount = newsCount;
  }

  public void setOrderCount(int orderCount) {
    this.orderCount = orderCount;
  }

  public void setShopUpdateCount(int shopUpdateCount) {
    this.shopUpdateCount = shopUpdateCount;
  }
}
