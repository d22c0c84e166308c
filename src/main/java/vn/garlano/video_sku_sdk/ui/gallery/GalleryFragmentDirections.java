/*
 * Builds the navigation action from the gallery to the multi-upload screen, carrying the selected
 * videos as a parcelable array. The static factory wraps the array in an
 * ActionToMultiUploadFragment, which stores it in a map. It is copied into a Bundle when the
 * navigation component asks for the arguments.
 */
package vn.garlano.video_sku_sdk.ui.gallery;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.Arrays;
import java.util.HashMap;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.data.object.VideoChooseObject;

public class GalleryFragmentDirections {

  @NonNull public static ActionToMultiUploadFragment actionToMultiUploadFragment(@NonNull VideoChooseObject[] listVideoChoose) {

    return new ActionToMultiUploadFragment(listVideoChoose);
  }

  @SuppressWarnings("unused")
  public static class ActionToMultiUploadFragment implements NavDirections {
    /**
     * Raw map keyed by argument name; the only key is listVideoChoose, set in the constructor.
     */
    private final HashMap arguments = new HashMap();

    private ActionToMultiUploadFragment(@NonNull VideoChooseObject[] listVideoChoose) {
      // Rejects null so that getArguments and getListVideoChoose always have an array to return;
      // an empty array is accepted.
      if (listVideoChoose == null) {
        throw new IllegalArgumentException("Argument \"listVideoChoose\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listVideoChoose", listVideoChoose);
    }

    @Override
    public int getActionId() {
      return R.id.action_galleryFragment_to_multiUploadFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always present because the constructor either sets it or throws, so the bundle
      // always holds the array.
      if (arguments.containsKey("listVideoChoose")) {
        VideoChooseObject[] listVideoChoose = (VideoChooseObject[]) arguments.get("listVideoChoose");
        __result.putParcelableArray("listVideoChoose", listVideoChoose);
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
      ActionToMultiUploadFragment that = (ActionToMultiUploadFragment) object;
      if (arguments.containsKey("listVideoChoose") != that.arguments.containsKey("listVideoChoose")) {
        return false;
      }
      // Arrays are compared by reference here, while hashCode below hashes their contents.
      if (getListVideoChoose() != null ? !getListVideoChoose().equals(that.getListVideoChoose()) : that.getListVideoChoose() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Combines the array's content hash with the action id, using the 31-multiplier pattern
      // starting from 1.
      result = 31 * result + Arrays.hashCode(getListVideoChoose());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGalleryFragmentToMultiUploadFragment(actionId=" + getActionId() + "){"
          + "listVideoChoose=" + getListVideoChoose()
          + "}";
    }
  }
}
