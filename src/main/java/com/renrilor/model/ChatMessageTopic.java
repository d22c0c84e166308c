/*
 * Gson model of a chat topic, holding a typed list of items plus a timestamp and a title.
 * isHighValueProduct uses it to flag product topics whose first item costs at least 20000.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

import java.io.Serializable;
import java.util.List;

public class ChatMessageTopic extends Model  implements Serializable {

  @SerializedName("items")
  private List<ChatMessageObjectItem> items;

  @SerializedName("timestamp")
  private String timestamp;

  @SerializedName("type")
  private String type;

  /**
   * Has no SerializedName, so Gson maps it under the key title, the same as the field name.
   */
  private String title;

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public void setItems(List<ChatMessageObjectItem> items) {
    this.items = items;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(String type) {
    this.type = type;
  }

  public List<ChatMessageObjectItem> getItems() {
    return items;
  }

  public String getType() {
    return type;
  }

  public boolean isHighValueProduct() {
    // A null type throws NullPointerException here, outside the try below.
    if (getType().equals("product")) {
      try {
        ChatMessageObjectItem item = getItems().get(0);
        // No items, a null item or price, or non-numeric text all land in the catch and give
        // false. Example: "20000" returns true, "19999.5" false.
        double finalPrice = Float.parseFloat(item.getFinalPrice());
        if (finalPrice >= 20000.0) {
          return true;
        }
      } catch (Exception ignored) {

      }
    }
    return false;
  }
}
