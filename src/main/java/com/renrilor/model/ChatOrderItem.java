/*
 * Immutable Gson model of one line in a chat order: product id, name, price, image and product
 * page links, and quantity ordered, all but the quantity kept as text.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

public final class ChatOrderItem extends Model {

  @SerializedName("Product_id")
  private final String productId;

  @SerializedName("Name")
  private final String name;

  @SerializedName("Final_price")
  private final String finalPrice;

  @SerializedName("Image_url")
  private final String imageUrl;

  @SerializedName("Pdp_url")
  private final String pdpUrl;

  @SerializedName("Qty_ordered")
  private final Integer qtyOrdered;

  /**
   * Defaults apply where the JSON omits a key, so the getters return "0" or "" instead of null for
   * missing values.
   */
  public ChatOrderItem() {
    this.productId = "0";
    this.name = "";
    this.finalPrice = "0";
    this.imageUrl = "";
    this.qtyOrdered = 0;
    this.pdpUrl = "";
  }

  public final String getProductId() {
    return productId;
  }

  public final String getName() {
    return name;
  }

  public final String getFinalPrice() {
    return finalPrice;
  }

  public final String getImageUrl() {
    return imageUrl;
  }
}
