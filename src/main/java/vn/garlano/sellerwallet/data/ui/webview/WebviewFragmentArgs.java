/*
 * Holds the two required string arguments of the web view screen, titleWebview and urlLink, copied
 * from a Bundle into a private map. The constructor is private and fromBundle checks both keys
 * before returning, so every instance has both keys mapped to non-null strings. The getters,
 * equals, hashCode and toString all read from that map.
 */
package vn.garlano.sellerwallet.data.ui.webview;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class WebviewFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private WebviewFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static WebviewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    WebviewFragmentArgs __result = new WebviewFragmentArgs();
    // Set before any value is read, so values in the bundle load with this class's class loader.
    bundle.setClassLoader(WebviewFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("titleWebview")) {
      String titleWebview;
      titleWebview = bundle.getString("titleWebview");
      // A present key with a null value is rejected just like a missing key, and each case has its
      // own message.
      if (titleWebview == null) {
        throw new IllegalArgumentException("Argument \"titleWebview\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("titleWebview", titleWebview);
    } else {
      throw new IllegalArgumentException("Required argument \"titleWebview\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("urlLink")) {
      String urlLink;
      urlLink = bundle.getString("urlLink");
      if (urlLink == null) {
        throw new IllegalArgumentException("Argument \"urlLink\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("urlLink", urlLink);
    } else {
      throw new IllegalArgumentException("Required argument \"urlLink\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTitleWebview() {
    return (String) arguments.get("titleWebview");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getUrlLink() {
    return (String) arguments.get("urlLink");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    WebviewFragmentArgs that = (WebviewFragmentArgs) object;
    // Compares whether each key is present and then compares the values, treating two nulls as
    // equal.
    if (arguments.containsKey("titleWebview") != that.arguments.containsKey("titleWebview")) {
      return false;
    }
    if (getTitleWebview() != null ? !getTitleWebview().equals(that.getTitleWebview()) : that.getTitleWebview() != null) {
      return false;
    }
    if (arguments.containsKey("urlLink") != that.arguments.containsKey("urlLink")) {
      return false;
    }
    if (getUrlLink() != null ? !getUrlLink().equals(that.getUrlLink()) : that.getUrlLink() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines both values with the usual multiplier of 31, with null counting as 0. For example,
    // title "A" (hash 65) and url "B" (hash 66) give 31*(31*1+65)+66 = 3042.
    int result = 1;
    result = 31 * result + (getTitleWebview() != null ? getTitleWebview().hashCode() : 0);
    result = 31 * result + (getUrlLink() != null ? getUrlLink().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WebviewFragmentArgs{"
        + "titleWebview=" + getTitleWebview()
        + ", urlLink=" + getUrlLink()
        + "}";
  }
}
