/*
 * Navigation action from the video list to the play screen, carrying an upload flag, an update
 * flag and a required record. actionToPlayVideo builds a PlayVideoDirections that keeps the three
 * arguments in a map. The navigation library reads getActionId and getArguments, and getArguments
 * turns the map into a Bundle under the same key names. equals and hashCode compare the arguments
 * together with the action id.
 */
package vn.garlano.video_sku_sdk.ui.list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.data.object.RecordsObject;

public class ListVideoFragmentDirections {
  @NonNull
  public static PlayVideoDirections actionToPlayVideo(boolean isUpload, boolean isUpdateVideo,
      @NonNull RecordsObject recordsObject) {
    return new PlayVideoDirections(isUpload, isUpdateVideo, recordsObject);
  }

  @SuppressWarnings("WeakerAccess")
  public static class PlayVideoDirections implements NavDirections {
    /**
     * Keys double as the Bundle keys. The constructor always puts all three, so the getters never
     * meet a missing key.
     */
    private final HashMap values = new HashMap();

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object != null && getClass() == object.getClass()) {
          PlayVideoDirections that = (PlayVideoDirections) object;
          // For each argument, presence of the key is compared before its value; the action id is
          // compared last.
          if (values.containsKey("isUpload") != that.values.containsKey("isUpload")) {
              return false;
          }
          if (getIsUpload() != that.getIsUpload()) {
              return false;
          }
          if (values.containsKey("isUpdateVideo") != that.values.containsKey("isUpdateVideo")) {
              return false;
          }
          if (getIsUpdateVideo() != that.getIsUpdateVideo()) {
              return false;
          }
          if (values.containsKey("recordsObject") != that.values.containsKey("recordsObject")) {
              return false;
          }
          if (getRecordsObject() != null ? !getRecordsObject().equals(that.getRecordsObject()) : that.getRecordsObject() != null) {
              return false;
          }
          return getActionId() == that.getActionId();
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with isUpload true and isUpdateVideo false, result is 31 + 1 = 32 after the first
      // step and 32 * 31 + 0 = 992 after the second. The record hash and the action id are then
      // folded in the same way.
      int result = 1;
      result = 31 * result + (getIsUpload() ? 1 : 0);
      result = 31 * result + (getIsUpdateVideo() ? 1 : 0);
      result = 31 * result + (getRecordsObject() != null ? getRecordsObject().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionListVideoFragmentToPlayVideoFragment(actionId=" + getActionId() + "){"
          + "isUpload=" + getIsUpload()
          + ", isUpdateVideo=" + getIsUpdateVideo()
          + ", recordsObject=" + getRecordsObject()
          + "}";
    }

    private PlayVideoDirections(boolean isUpload, boolean isUpdateVideo,
        @NonNull RecordsObject recordsObject) {
          // The non-null annotation is enforced at run time with an IllegalArgumentException.
          if (recordsObject == null) {
            throw new IllegalArgumentException("Argument \"recordsObject\" is marked as non-null but was passed a null value.");
          }
      this.values.put("isUpload", isUpload);
      this.values.put("isUpdateVideo", isUpdateVideo);
      this.values.put("recordsObject", recordsObject);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (values.containsKey("isUpload")) {
        boolean isUpload = (boolean) values.get("isUpload");
        __result.putBoolean("isUpload", isUpload);
      }
      if (values.containsKey("isUpdateVideo")) {
        boolean isUpdateVideo = (boolean) values.get("isUpdateVideo");
        __result.putBoolean("isUpdateVideo", isUpdateVideo);
      }
      if (values.containsKey("recordsObject")) {
        RecordsObject recordsObject = (RecordsObject) values.get("recordsObject");
        // The record goes in as a Parcelable when RecordsObject implements it, else as a
        // Serializable, and any other type throws. The test is on the class, so every call takes
        // the same branch.
        if (Parcelable.class.isAssignableFrom(RecordsObject.class) || recordsObject == null) {
          __result.putParcelable("recordsObject", (Parcelable) Parcelable.class.cast(recordsObject));
        } else if (Serializable.class.isAssignableFrom(RecordsObject.class)) {
          __result.putSerializable("recordsObject", (Serializable) Serializable.class.cast(recordsObject));
        } else {
          throw new UnsupportedOperationException(RecordsObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Fixed action id that NavController uses to find the destination; it also takes part in
      // equals and hashCode.
      return R.id.action_listVideoFragment_to_playVideoFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsUpload() {
      // The cast unboxes the Boolean stored by the constructor.
      return (boolean) values.get("isUpload");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsUpdateVideo() {
      return (boolean) values.get("isUpdateVideo");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RecordsObject getRecordsObject() {
      return (RecordsObject) values.get("recordsObject");
    }
  }
}
