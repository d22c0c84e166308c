/*
 * Reads the required "listVideoChoose" argument from a navigation bundle into a typed
 * VideoChooseObject array held in a map, and exposes it through getListVideoChoose. fromBundle
 * throws IllegalArgumentException when the key is absent or maps to null, so a returned instance
 * always holds a non-null array.
 */
package vn.garlano.video_sku_sdk.ui.upload_multi_file;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

import vn.garlano.video_sku_sdk.data.object.VideoChooseObject;

public class MultiUploadFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private MultiUploadFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static MultiUploadFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MultiUploadFragmentArgs __result = new MultiUploadFragmentArgs();
    // Setting the class loader lets the bundle unmarshal the VideoChooseObject parcelables.
    bundle.setClassLoader(MultiUploadFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("listVideoChoose")) {
      VideoChooseObject[] listVideoChoose;
      // The element copy is needed because getParcelableArray returns a Parcelable array, which
      // cannot be cast to the subtype array.
      Object[] __array = bundle.getParcelableArray("listVideoChoose");
      if (__array != null) {
        listVideoChoose = new VideoChooseObject[__array.length];
        System.arraycopy(__array, 0, listVideoChoose, 0, __array.length);
      } else {
        listVideoChoose = null;
      }
      __result.arguments.put("listVideoChoose", listVideoChoose);
    } else {
      throw new IllegalArgumentException("Required argument \"listVideoChoose\" is missing and does not have an android:defaultValue");
    }
    if (__result.arguments.get("listVideoChoose") == null) {
      throw new IllegalArgumentException("Argument \"listVideoChoose\" is marked as non-null but was passed a null value.");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public VideoChooseObject[] getListVideoChoose() {
    return (VideoChooseObject[]) arguments.get("listVideoChoose");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MultiUploadFragmentArgs that = (MultiUploadFragmentArgs) object;
    if (arguments.containsKey("listVideoChoose") != that.arguments.containsKey("listVideoChoose")) {
      return false;
    }
    // Arrays use identity for equals, so two instances are equal only when they hold the same
    // array object, while hashCode hashes the array contents.
    if (getListVideoChoose() != null ? !getListVideoChoose().equals(that.getListVideoChoose()) : that.getListVideoChoose() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + java.util.Arrays.hashCode(getListVideoChoose());
    return result;
  }

  @Override
  public String toString() {
    return "MultiUploadFragmentArgs{"
        + "listVideoChoose=" + getListVideoChoose()
        + "}";
  }
}
