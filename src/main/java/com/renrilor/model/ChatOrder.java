/*
 * Immutable Gson model of one order in a chat order list, keyed by capitalized JSON names and
 * holding its ordered items.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

import java.util.List;

public final class ChatOrder extends Model {

  @SerializedName("Increment_id")
  private final String incrementId;

  @SerializedName("Created_at")
  private final String createdAt;

  @SerializedName("Status_label")
  private final String statusLabel;

  @SerializedName("Status")
  private final String status;

  @SerializedName("Updated_at")
  private final String updatedAt;

  /**
   * Not final and given no default, so it stays null when the Item key is missing.
   */
  @SerializedName("Item")
  private List<ChatOrderItem> items;

  /**
   * Supplies defaults for keys the JSON omits; Gson sets final fields reflectively, so keys that
   * are present still replace these values.
   */
  public ChatOrder() {
    this.incrementId = "0";
    this.createdAt = "0";
    this.statusLabel = "";
    this.status = "";
    this.updatedAt = "0";
  }

  public final String getIncrementId() {
    return incrementId;
  }

  public final List<ChatOrderItem> getItems() {
    return items;
  }

  public final String getStatus() {
    return status;
  }

  public final String getStatusLabel() {
    return statusLabel;
  }

  public final String getUpdatedAt() {
    return updatedAt;
  }
}
