/*
 * Reads the required boolean checkTopup from a navigation argument bundle into a map and exposes
 * it. Equality, hashing and printing all work on that single entry.
 */
package vn.garlano.sellerwallet.data.ui.topup;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TopupFragmentArgs implements NavArgs {
  private final HashMap values = new HashMap();

  private TopupFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static TopupFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TopupFragmentArgs __result = new TopupFragmentArgs();
    bundle.setClassLoader(TopupFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("checkTopup")) {
      boolean checkTopup;
      checkTopup = bundle.getBoolean("checkTopup");
      __result.values.put("checkTopup", checkTopup);
    } else {
      throw new IllegalArgumentException("Required argument \"checkTopup\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unused")
  public boolean isCheckTopup() {
    return (Boolean) values.get("checkTopup");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    TopupFragmentArgs that = (TopupFragmentArgs) object;
    if (values.containsKey("checkTopup") != that.values.containsKey("checkTopup")) {
      return false;
    }
    if (isCheckTopup() != that.isCheckTopup()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (isCheckTopup() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TopupFragmentArgs{"
        + "checkTopup=" + isCheckTopup()
        + "}";
  }
}
