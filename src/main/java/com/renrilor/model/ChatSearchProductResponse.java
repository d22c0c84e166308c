/*
 * Serializable Gson wrapper for product search results: the data array mapped to ChatProduct
 * objects, which is null when data is absent.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class ChatSearchProductResponse implements Serializable {
  @SerializedName("data")
  private List<ChatProduct> data;

  public final List<ChatProduct> getData() {
    return data;
  }
}
