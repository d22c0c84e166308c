/*
 * Serializable holder for a shop being created, with a name, URL, address and checked flag; only
 * the name and URL have getters, and nothing here sets the address.
 */
package com.renrilor.model;

import java.io.Serializable;

public class CreateShopModel implements Serializable {
  private String mShopName;
  private String mShopUrl;
  private String mShopAddress;
  private boolean mIsChecked;

  public String getShopName() {
    return mShopName;
  }

  public String getShopUrl() {
    return mShopUrl;
  }

  public void setChecked(boolean checked) {
    mIsChecked = checked;
  }

  public void setShopName(String mShopName) {
    this.mShopName = mShopName;
  }

  public void setShopUrl(String mShopUrl) {
    this.mShopUrl = mShopUrl;
  }
}
