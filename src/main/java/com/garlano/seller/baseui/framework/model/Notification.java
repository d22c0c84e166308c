/*
 * Holds one notification whose content is fixed at construction, plus a read flag that starts
 * false and can be changed later. The tracking map is copied both on the way in and on the way
 * out, so no caller shares the stored map.
 */
package com.garlano.seller.baseui.framework.model;

import com.garlano.seller.core.model.Model;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class Notification extends Model {

  private long               id;

  private boolean            readed  = false;
  private String             url     = "";
  private  String            title   = "";
  private String             content = "";
  private String             imageUrl = "";
  private long               time;
  private String             type    = "";
  private String   guidId   = "";
  private ConcurrentHashMap<String, Object> trackingData = new ConcurrentHashMap<>();

  public Notification(long id, String url, String title, String content, String imageUrl,
                      long time,
                      String type,
                      String guidId,
                      HashMap<String, Object> trackingData) {
    this.id = id;
    this.url = url;
    this.title = title;
    this.content = content;
    this.imageUrl = imageUrl;
    this.time = time;
    this.type = type;
    this.guidId = guidId;
    if (trackingData != null) {
      // A null map keeps the empty default map; otherwise the entries go into a ConcurrentHashMap,
      // which throws NullPointerException on any null key or value.
      this.trackingData = new ConcurrentHashMap<>(trackingData);
    }
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.cloneModel();
  }

  public String getContent() {
    return content;
  }

  public String getGuidId() {
    return guidId;
  }

  public long getId() {
    return id;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public long getTime() {
    return time;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Each call returns a fresh shallow copy, so edits by the caller do not reach the stored map.
   */
  public HashMap<String, Object> getTrackingData() {
    return new HashMap<>(trackingData);
  }

  public String getType() {
    return type;
  }

  public String getUrl() {
    return url;
  }

  public boolean isReaded() {
    return readed;
  }

  public void setReaded(boolean readed) {
    this.readed = readed;
  }

  /**
   * Unlike the constructor, this has no null check, so the argument must be non-null.
   */
  public void setTrackingData(HashMap<String, Object> trackingData) {
    this.trackingData = new ConcurrentHashMap<>(trackingData);
  }
}
