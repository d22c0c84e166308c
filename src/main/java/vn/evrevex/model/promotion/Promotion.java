/*
 * Gson model of a promotion entry with a title, a subtitle and an id that is offered only as a
 * null check.
 */
package vn.evrevex.model.promotion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Promotion implements Serializable {
  @SerializedName("subtitle") private String subtitle;
  @SerializedName("_id") private String id;
  @SerializedName("title") private String title;

  public String getSubtitle() {
    return subtitle;
  }

  public String getTitle() {
    return title;
  }

  /**
   * True when the JSON had no "_id" key or it was null; the id value itself has no getter.
   */
  public boolean isIdNull(){
    return id == null;
  }

}
