/*
 * Navigation directions for the home-to-top-up action. They carry one boolean, checkTopup, which
 * HomeFragment sets true for top-up and false for withdraw. The arguments map is turned into a
 * Bundle when navigating.
 */
package vn.garlano.sellerwallet.data.ui.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import vn.garlano.sellerwallet.R;

public class HomeFragmentDirections {
  @NonNull
  public static ActionHomeFragmentToTopupFragment toTopupFragment(boolean checkTopup) {
    return new ActionHomeFragmentToTopupFragment(checkTopup);
  }

  public static class ActionHomeFragmentToTopupFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHomeFragmentToTopupFragment(boolean checkTopup) {
      this.arguments.put("checkTopup", checkTopup);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores this key, so the branch always runs and the bundle always
      // holds checkTopup.
      if (arguments.containsKey("checkTopup")) {
        boolean checkTopup = (boolean) arguments.get("checkTopup");
        __result.putBoolean("checkTopup", checkTopup);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_homeFragment_to_topupFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean isCheckTopup() {
      return (boolean) arguments.get("checkTopup");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHomeFragmentToTopupFragment that = (ActionHomeFragmentToTopupFragment) object;
      if (arguments.containsKey("checkTopup") != that.arguments.containsKey("checkTopup")) {
        return false;
      }
      // Two actions are equal when both have the key, hold the same flag and share the action id.
      if (isCheckTopup() != that.isCheckTopup()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Example: checkTopup true gives 31*(31*1+1)+actionId = 992+actionId, and false gives
      // 961+actionId.
      int result = 1;
      result = 31 * result + (isCheckTopup() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHomeFragmentToTopupFragment(actionId=" + getActionId() + "){"
          + "checkTopup=" + isCheckTopup()
          + "}";
    }
  }
}
