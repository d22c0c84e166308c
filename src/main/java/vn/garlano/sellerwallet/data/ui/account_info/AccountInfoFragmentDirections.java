/*
 * Builds the navigation actions leaving the account-info screen. toWebviewFragment and
 * toResultFragment each return a NavDirections object that keeps its arguments in a private map
 * under fixed string keys. The navigation library asks that object for getActionId and
 * getArguments, and getArguments copies the map into a Bundle. The constructors refuse null
 * arguments, so every key is present once an object exists, and the typed getters cast the map
 * entries back. equals and hashCode cover the argument values and the action id, so two actions
 * built with equal arguments compare equal.
 */
package vn.garlano.sellerwallet.data.ui.account_info;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.ResultObject;

public class AccountInfoFragmentDirections {
  @NonNull
  public static ToWebviewFragment toWebviewFragment(@NonNull String titleWebview,
      @NonNull String urlLink) {
    return new ToWebviewFragment(titleWebview, urlLink);
  }

  @NonNull
  public static ToResultFragment toResultFragment(@NonNull ResultObject ResultObject) {
    return new ToResultFragment(ResultObject);
  }

  public static class ToWebviewFragment implements NavDirections {
    /**
     * Raw map from argument name to value; the keys are literal strings repeated in every method,
     * so renaming one means changing each occurrence in the class.
     */
    private final HashMap arguments = new HashMap();

    private ToWebviewFragment(@NonNull String titleWebview, @NonNull String urlLink) {
      // The annotation alone does not stop a null at run time, so this explicit check throws
      // IllegalArgumentException before anything is stored.
      if (titleWebview == null) {
        throw new IllegalArgumentException("Argument \"titleWebview\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("titleWebview", titleWebview);
      if (urlLink == null) {
        throw new IllegalArgumentException("Argument \"urlLink\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("urlLink", urlLink);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // For objects built through the constructor both keys are always present, so both values are
      // copied into the Bundle as strings.
      if (arguments.containsKey("titleWebview")) {
        String titleWebview = (String) arguments.get("titleWebview");
        __result.putString("titleWebview", titleWebview);
      }
      if (arguments.containsKey("urlLink")) {
        String urlLink = (String) arguments.get("urlLink");
        __result.putString("urlLink", urlLink);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Action id from the navigation graph resources; NavController.navigate uses it to pick the
      // transition to the web view destination.
      return R.id.action_accountInfoFragment_to_webviewFragment;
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
      if (object != null && getClass() == object.getClass()) {
        ToWebviewFragment that = (ToWebviewFragment) object;
        if (arguments.containsKey("titleWebview") != that.arguments.containsKey("titleWebview")) {
          return false;
        }
        // Null-tolerant comparison: two nulls count as equal, while a null against a value does
        // not.
        if (getTitleWebview() != null ? !getTitleWebview().equals(that.getTitleWebview()) : that.getTitleWebview() != null) {
          return false;
        }
        if (arguments.containsKey("urlLink") != that.arguments.containsKey("urlLink")) {
          return false;
        }
        if (getUrlLink() != null ? !getUrlLink().equals(that.getUrlLink()) : that.getUrlLink() != null) {
          return false;
        }
        // The action id is a constant for this class, so between two instances of it this check
        // never decides the result.
        if (getActionId() != that.getActionId()) {
          return false;
        }
        return true;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Standard 31-multiplier hash: with title hash t, url hash u and action id a the result is
      // 29791 + 961t + 31u + a, wrapping on int overflow.
      int result = 1;
      result = 31 * result + (getTitleWebview() != null ? getTitleWebview().hashCode() : 0);
      result = 31 * result + (getUrlLink() != null ? getUrlLink().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountInfoFragmentToWebviewFragment(actionId=" + getActionId() + "){"
          + "titleWebview=" + getTitleWebview()
          + ", urlLink=" + getUrlLink()
          + "}";
    }
  }

  public static class ToResultFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The parameter has the same name as its type, so inside this class a bare ResultObject means
     * the value and ResultObject.class means the type.
     */
    private ToResultFragment(@NonNull ResultObject ResultObject) {
      if (ResultObject == null) {
        throw new IllegalArgumentException("Argument \"ResultObject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ResultObject", ResultObject);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("ResultObject")) {
        ResultObject ResultObject = (ResultObject) arguments.get("ResultObject");
        // The branch depends on the declared type, not on the value. Parcelable types go in with
        // putParcelable, including a null value, Serializable types go in with putSerializable,
        // and any other type throws UnsupportedOperationException when the arguments are built.
        if (Parcelable.class.isAssignableFrom(ResultObject.class) || ResultObject == null) {
          __result.putParcelable("ResultObject", Parcelable.class.cast(ResultObject));
        } else if (Serializable.class.isAssignableFrom(ResultObject.class)) {
          __result.putSerializable("ResultObject", Serializable.class.cast(ResultObject));
        } else {
          throw new UnsupportedOperationException(ResultObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_accountInfoFragment_to_resultFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ResultObject getResultObject() {
      return (ResultObject) arguments.get("ResultObject");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object != null && getClass() == object.getClass()) {
        ToResultFragment that = (ToResultFragment) object;
        if (arguments.containsKey("ResultObject") != that.arguments.containsKey("ResultObject")) {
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
      return false;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With result hash r and action id a this gives 961 + 31r + a.
      result = 31 * result + (getResultObject() != null ? getResultObject().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountInfoFragmentToResultFragment(actionId=" + getActionId() + "){"
          + "ResultObject=" + getResultObject()
          + "}";
    }
  }
}
