/*
 * Describes the single navigation action from the top-up screen to the result screen, which
 * carries one required ResultObject. actionToResultFragment wraps the object, and the navigation
 * controller then reads getActionId and getArguments to find the destination and build its
 * argument bundle.
 */
package vn.garlano.sellerwallet.data.ui.topup;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.ResultObject;

public class TopupFragmentDirections {
  @NonNull
  public static ActionTopupFragmentToResultFragment actionToResultFragment(
      @NonNull ResultObject ResultObject) {
    return new ActionTopupFragmentToResultFragment(ResultObject);
  }

  public static class ActionTopupFragmentToResultFragment implements NavDirections {
    private final HashMap values = new HashMap();

    /**
     * Rejects null when the action is built, so every instance holds a ResultObject and the null
     * branches below are only defensive.
     */
    private ActionTopupFragmentToResultFragment(@NonNull ResultObject ResultObject) {
      if (ResultObject == null) {
        throw new IllegalArgumentException("Argument \"ResultObject\" is marked as non-null but was passed a null value.");
      }
      this.values.put("ResultObject", ResultObject);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (values.containsKey("ResultObject")) {
        ResultObject ResultObject = (ResultObject) values.get("ResultObject");
        if (Parcelable.class.isAssignableFrom(ResultObject.class) || ResultObject == null) {
          __result.putParcelable("ResultObject", (Parcelable) Parcelable.class.cast(ResultObject));
        } else if (Serializable.class.isAssignableFrom(ResultObject.class)) {
          __result.putSerializable("ResultObject", (Serializable) Serializable.class.cast(ResultObject));
        } else {
          throw new UnsupportedOperationException(ResultObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_topupFragment_to_resultFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ResultObject getResultObject() {
      return (ResultObject) values.get("ResultObject");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionTopupFragmentToResultFragment that = (ActionTopupFragmentToResultFragment) object;
      if (values.containsKey("ResultObject") != that.values.containsKey("ResultObject")) {
        return false;
      }
      if (getResultObject() != null ? !getResultObject().equals(that.getResultObject()) : that.getResultObject() != null) {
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
      result = 31 * result + (getResultObject() != null ? getResultObject().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTopupFragmentToResultFragment(actionId=" + getActionId() + "){"
          + "ResultObject=" + getResultObject()
          + "}";
    }
  }
}
