/*
 * Reads the play screen's three navigation arguments from a Bundle into a map and exposes them
 * through typed getters. fromBundle requires isUpload, isUpdateVideo and a non-null recordsObject.
 * It throws IllegalArgumentException for any missing key or a null record. Because the constructor
 * is private and fromBundle fills every key, each getter finds its value. equals, hashCode and
 * toString are built from the three getters, so instances holding the same values are equal.
 */
package vn.garlano.video_sku_sdk.ui.play_video;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import vn.garlano.video_sku_sdk.data.object.RecordsObject;

public class PlayVideoFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the getters cast its values back to their types.
   */
  private final HashMap arguments = new HashMap();

  private PlayVideoFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PlayVideoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PlayVideoFragmentArgs __result = new PlayVideoFragmentArgs();
    // Sets the class loader so the bundle can rebuild the RecordsObject stored in it.
    bundle.setClassLoader(PlayVideoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isUpload")) {
      boolean isUpload;
      isUpload = bundle.getBoolean("isUpload");
      __result.arguments.put("isUpload", isUpload);
    } else {
      throw new IllegalArgumentException("Required argument \"isUpload\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isUpdateVideo")) {
      boolean isUpdateVideo;
      isUpdateVideo = bundle.getBoolean("isUpdateVideo");
      __result.arguments.put("isUpdateVideo", isUpdateVideo);
    } else {
      throw new IllegalArgumentException("Required argument \"isUpdateVideo\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("recordsObject")) {
      // The result depends only on RecordsObject's type. If it implements neither interface, any
      // bundle carrying the key throws UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(RecordsObject.class) ||
          Serializable.class.isAssignableFrom(RecordsObject.class)) {
        RecordsObject recordsObject = (RecordsObject) bundle.get("recordsObject");
        if (recordsObject == null) {
          throw new IllegalArgumentException("Argument \"recordsObject\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("recordsObject", recordsObject);
      } else {
        throw new UnsupportedOperationException(RecordsObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"recordsObject\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean isUpdateVideo() {
    // Unboxing cast; it relies on fromBundle having stored the key, since a null value would throw
    // here.
    return (boolean) arguments.get("isUpdateVideo");
  }

  @SuppressWarnings("unchecked")
  public boolean isUpload() {
    return (boolean) arguments.get("isUpload");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public RecordsObject getRecordsObject() {
    return (RecordsObject) arguments.get("recordsObject");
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
    PlayVideoFragmentArgs that = (PlayVideoFragmentArgs) object;
    // Compares whether each key is present and then its value, in the order the arguments are
    // read.
    if (arguments.containsKey("isUpload") != that.arguments.containsKey("isUpload")) {
      return false;
    }
    if (isUpload() != that.isUpload()) {
      return false;
    }
    if (arguments.containsKey("isUpdateVideo") != that.arguments.containsKey("isUpdateVideo")) {
      return false;
    }
    if (isUpdateVideo() != that.isUpdateVideo()) {
      return false;
    }
    if (arguments.containsKey("recordsObject") != that.arguments.containsKey("recordsObject")) {
      return false;
    }
    // The records are compared with their own equals, and two null records count as equal.
    if (getRecordsObject() != null ? !getRecordsObject().equals(that.getRecordsObject()) : that.getRecordsObject() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the values with multiplier 31, booleans counting as 1 or 0. Example: isUpload true,
    // isUpdateVideo false and a null record give 31*1+1 = 32, then 31*32 = 992, then 31*992 =
    // 30752.
    int result = 1;
    result = 31 * result + (isUpload() ? 1 : 0);
    result = 31 * result + (isUpdateVideo() ? 1 : 0);
    result = 31 * result + (getRecordsObject() != null ? getRecordsObject().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PlayVideoFragmentArgs{"
        + "isUpload=" + isUpload()
        + ", isUpdateVideo=" + isUpdateVideo()
        + ", recordsObject=" + getRecordsObject()
        + "}";
  }
}
