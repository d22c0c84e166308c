/*
 * Builds the navigation action from the gallery to the player screen, carrying two flags and a
 * RecordsObject. The values are kept in a map and turned into a Bundle only when the navigation
 * library asks for the arguments. equals, hashCode and toString cover the same values plus the
 * action id.
 */
package vn.garlano.video_sku_sdk.ui.gallery_seller.gallery;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.data.object.RecordsObject;

public class GallerySellerFragmentDirections {
  @NonNull
  public static ActionToPlayVideoSellerFragment actionToPlayVideo(boolean isUpload,
      boolean isUpdateVideo, @NonNull RecordsObject recordsObject) {
    return new ActionToPlayVideoSellerFragment(isUpload, isUpdateVideo, recordsObject);
  }

  @SuppressWarnings("unchecked")
  public static class ActionToPlayVideoSellerFragment implements NavDirections {
    /**
     * The constructor is the only writer and always puts all three keys, so the getters below can
     * unbox without finding a missing value.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionToPlayVideoSellerFragment(boolean isUpload, boolean isUpdateVideo,
        @NonNull RecordsObject recordsObject) {
      // The flags are stored before the null check, but a null record still throws, so no
      // half-built action escapes.
      this.arguments.put("isUpload", isUpload);
      this.arguments.put("isUpdateVideo", isUpdateVideo);
      if (recordsObject == null) {
        throw new IllegalArgumentException("Argument \"recordsObject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("recordsObject", recordsObject);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // Each key is copied only if present, which the constructor guarantees for all three.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("isUpload")) {
        boolean isUpload = (boolean) arguments.get("isUpload");
        __outBundle.putBoolean("isUpload", isUpload);
      }
      if (arguments.containsKey("isUpdateVideo")) {
        boolean isUpdateVideo = (boolean) arguments.get("isUpdateVideo");
        __outBundle.putBoolean("isUpdateVideo", isUpdateVideo);
      }
      if (arguments.containsKey("recordsObject")) {
        RecordsObject recordsObject = (RecordsObject) arguments.get("recordsObject");
        // Parcelable is preferred; a null record also takes this branch because a null can be
        // stored as a Parcelable.
        if (Parcelable.class.isAssignableFrom(RecordsObject.class) || recordsObject == null) {
          __outBundle.putParcelable("recordsObject", Parcelable.class.cast(recordsObject));
        } else if (Serializable.class.isAssignableFrom(RecordsObject.class)) {
          __outBundle.putSerializable("recordsObject", Serializable.class.cast(recordsObject));
        } else {
          // Reached only if RecordsObject implements neither interface, so this is a type-level
          // failure rather than a value one.
          throw new UnsupportedOperationException(RecordsObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_gallerySellerFragment_to_playVideoSellerFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsUpload() {
      // Unboxing a missing key would throw NullPointerException; the constructor rules that out.
      return (boolean) arguments.get("isUpload");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsUpdateVideo() {
      return (boolean) arguments.get("isUpdateVideo");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RecordsObject getRecordsObject() {
      return (RecordsObject) arguments.get("recordsObject");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToPlayVideoSellerFragment that = (ActionToPlayVideoSellerFragment) object;
      // Key presence is compared before values so two actions only match when they carry the same
      // set of arguments.
      if (arguments.containsKey("isUpload") != that.arguments.containsKey("isUpload")) {
        return false;
      }
      if (getIsUpload() != that.getIsUpload()) {
        return false;
      }
      if (arguments.containsKey("isUpdateVideo") != that.arguments.containsKey("isUpdateVideo")) {
        return false;
      }
      if (getIsUpdateVideo() != that.getIsUpdateVideo()) {
        return false;
      }
      if (arguments.containsKey("recordsObject") != that.arguments.containsKey("recordsObject")) {
        return false;
      }
      // The record is compared with its own equals, and two nulls count as equal.
      if (getRecordsObject() != null ? !getRecordsObject().equals(that.getRecordsObject()) : that.getRecordsObject() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Uses the same fields as equals, 1 or 0 for each flag and 0 for a null record, so equal
      // actions hash the same.
      int result = 1;
      result = 31 * result + (getIsUpload() ? 1 : 0);
      result = 31 * result + (getIsUpdateVideo() ? 1 : 0);
      result = 31 * result + (getRecordsObject() != null ? getRecordsObject().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The label still uses the gallery-to-player action name.
      return "ActionGallerySellerFragmentToPlayVideoSellerFragment(actionId=" + getActionId() + "){"
          + "isUpload=" + getIsUpload()
          + ", isUpdateVideo=" + getIsUpdateVideo()
          + ", recordsObject=" + getRecordsObject()
          + "}";
    }
  }
}
