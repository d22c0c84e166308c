/*
 * Builds the navigation actions that leave the escrows screen, one NavDirections class per
 * destination: detail, filter, result, transaction details and web view. Each static factory calls
 * a private constructor that checks required arguments and stores them in a HashMap under their
 * argument names. The navigation component reads getActionId to pick the graph action and
 * getArguments to get a Bundle built from that map, whose keys must match what the destination
 * reads. equals and hashCode cover those arguments plus the action id, so two directions with
 * equal arguments for the same action count as equal.
 */
package vn.garlano.sellerwallet.data.ui.escrows;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.EscrowPacketObject;
import vn.garlano.sellerwallet.data.data.object.ResultObject;
import vn.garlano.sellerwallet.data.data.object.TransactionObject;

public class EscrowsFragmentDirections {
  /**
   * Only entry point for the detail action, since the constructor is private; a null packet fails
   * fast with IllegalArgumentException.
   */
  @NonNull
  public static EscrowsToDetailDirections escrowsDetailAction(
      @NonNull EscrowPacketObject EscrowPacketObject, boolean isEscrow) {
    return new EscrowsToDetailDirections(EscrowPacketObject, isEscrow);
  }

  @NonNull
  public static EscrowsToFilterDirections filterAction(boolean isEscrowFilter) {
    return new EscrowsToFilterDirections(isEscrowFilter);
  }

  @NonNull
  public static EscrowsToResultDirections resultAction(@NonNull ResultObject ResultObject) {
    return new EscrowsToResultDirections(ResultObject);
  }

  @NonNull
  public static EscrowsToTransactionDetailsDirections transactionDetailsAction(
      @NonNull TransactionObject transactionObject) {
    return new EscrowsToTransactionDetailsDirections(transactionObject);
  }

  @NonNull
  public static EscrowsToWebviewDirections webviewAction(@NonNull String titleWebview,
      @NonNull String urlLink) {
    return new EscrowsToWebviewDirections(titleWebview, urlLink);
  }

  public static class EscrowsToDetailDirections implements NavDirections {
    /**
     * Raw map from argument name to value; its keys double as the Bundle keys in getArguments.
     */
    private final HashMap arguments = new HashMap();

    private EscrowsToDetailDirections(@NonNull EscrowPacketObject EscrowPacketObject,
        boolean isEscrow) {
      // The annotation alone does not stop null at run time, so the check is explicit.
      if (EscrowPacketObject == null) {
        throw new IllegalArgumentException("Argument \"EscrowPacketObject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("EscrowPacketObject", EscrowPacketObject);
      // The boolean is autoboxed to Boolean for the raw map and unboxed again by the getters.
      this.arguments.put("isEscrow", isEscrow);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle on every call, so changing it leaves these directions untouched.
      Bundle __result = new Bundle();
      if (arguments.containsKey("EscrowPacketObject")) {
        EscrowPacketObject EscrowPacketObject = (EscrowPacketObject) arguments.get("EscrowPacketObject");
        // Picks the Bundle method by the argument's type: Parcelable first, then Serializable; a
        // type that is neither throws UnsupportedOperationException when the Bundle is built, not
        // at construction. A null value would go through putParcelable, though the constructor
        // never stores one.
        if (Parcelable.class.isAssignableFrom(EscrowPacketObject.class) || EscrowPacketObject == null) {
          __result.putParcelable("EscrowPacketObject", Parcelable.class.cast(EscrowPacketObject));
        } else if (Serializable.class.isAssignableFrom(EscrowPacketObject.class)) {
          __result.putSerializable("EscrowPacketObject", Serializable.class.cast(EscrowPacketObject));
        } else {
          throw new UnsupportedOperationException(EscrowPacketObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("isEscrow")) {
        // Unboxing cannot meet null here because the constructor stores a primitive.
        boolean isEscrow = (boolean) arguments.get("isEscrow");
        __result.putBoolean("isEscrow", isEscrow);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Id of the graph action the NavController follows; it also takes part in equality.
      return R.id.action_escrowsFragment_to_escrowsDetailFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EscrowPacketObject getEscrowPacketObject() {
      // Unchecked cast from the raw map; the key is always present because the constructor sets
      // it.
      return (EscrowPacketObject) arguments.get("EscrowPacketObject");
    }

    @SuppressWarnings("unchecked")
    public boolean isEscrow() {
      return (boolean) arguments.get("isEscrow");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      EscrowsToDetailDirections that = (EscrowsToDetailDirections) object;
      // Key presence is compared first; since the constructor stores both keys, this check passes
      // for any two instances.
      if (arguments.containsKey("EscrowPacketObject") != that.arguments.containsKey("EscrowPacketObject")) {
        return false;
      }
      // Null-tolerant comparison: equal when both are null or when the packet's equals says so.
      if (getEscrowPacketObject() != null ? !getEscrowPacketObject().equals(that.getEscrowPacketObject()) : that.getEscrowPacketObject() != null) {
        return false;
      }
      if (arguments.containsKey("isEscrow") != that.arguments.containsKey("isEscrow")) {
        return false;
      }
      if (isEscrow() != that.isEscrow()) {
        return false;
      }
      // The action id is a constant of this class, so after the class check it never differs.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Standard 31-multiplier hash: with packet hash h and isEscrow true, the result is 31 × (31
      // × (31 + h) + 1) + actionId, in int arithmetic that may wrap around.
      int result = 1;
      result = 31 * result + (getEscrowPacketObject() != null ? getEscrowPacketObject().hashCode() : 0);
      result = 31 * result + (isEscrow() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Debug text only; it embeds the packet's own toString.
      return "ActionEscrowsFragmentToEscrowsDetailFragment(actionId=" + getActionId() + "){"
          + "EscrowPacketObject=" + getEscrowPacketObject()
          + ", isEscrow=" + isEscrow()
          + "}";
    }
  }

  public static class EscrowsToFilterDirections implements NavDirections {
    /**
     * Holds a single boolean under the key isEscrowFilter.
     */
    private final HashMap arguments = new HashMap();

    private EscrowsToFilterDirections(boolean isEscrowFilter) {
      this.arguments.put("isEscrowFilter", isEscrowFilter);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Copies the flag into a fresh Bundle; the containsKey guard always holds since the
      // constructor sets the key.
      Bundle __result = new Bundle();
      if (arguments.containsKey("isEscrowFilter")) {
        boolean isEscrowFilter = (boolean) arguments.get("isEscrowFilter");
        __result.putBoolean("isEscrowFilter", isEscrowFilter);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_escrowsFragment_to_filterFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean isEscrowFilter() {
      // Unboxes the stored Boolean, which is never null because the constructor stores a
      // primitive.
      return (boolean) arguments.get("isEscrowFilter");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      EscrowsToFilterDirections that = (EscrowsToFilterDirections) object;
      if (arguments.containsKey("isEscrowFilter") != that.arguments.containsKey("isEscrowFilter")) {
        return false;
      }
      // Two filter directions are equal exactly when their flags match, the action id being fixed
      // for this class.
      if (isEscrowFilter() != that.isEscrowFilter()) {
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
      // Example: with the flag true the result is 31 × 1 + 1 = 32, then 31 × 32 + actionId = 992 +
      // actionId; false gives 961 + actionId.
      result = 31 * result + (isEscrowFilter() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionEscrowsFragmentToFilterFragment(actionId=" + getActionId() + "){"
          + "isEscrowFilter=" + isEscrowFilter()
          + "}";
    }
  }

  public static class EscrowsToResultDirections implements NavDirections {
    private final HashMap arguments = new HashMap();

    private EscrowsToResultDirections(@NonNull ResultObject ResultObject) {
      // Throws before anything is stored, so no instance exists with a missing result.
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
        // Same type dispatch as the detail action: Parcelable, else Serializable, else
        // UnsupportedOperationException while building the Bundle.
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
      return R.id.action_escrowsFragment_to_resultFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ResultObject getResultObject() {
      // Never null for an instance built through resultAction.
      return (ResultObject) arguments.get("ResultObject");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      EscrowsToResultDirections that = (EscrowsToResultDirections) object;
      if (arguments.containsKey("ResultObject") != that.arguments.containsKey("ResultObject")) {
        return false;
      }
      // Whether two results match depends on ResultObject's own equals.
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
      // Computes 31 × (31 + hash of the result) + actionId, with int overflow wrapping.
      result = 31 * result + (getResultObject() != null ? getResultObject().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionEscrowsFragmentToResultFragment(actionId=" + getActionId() + "){"
          + "ResultObject=" + getResultObject()
          + "}";
    }
  }

  public static class EscrowsToTransactionDetailsDirections implements NavDirections {
    private final HashMap arguments = new HashMap();

    private EscrowsToTransactionDetailsDirections(@NonNull TransactionObject transactionObject) {
      // Null is rejected here, so the getter's non-null annotation holds for every instance.
      if (transactionObject == null) {
        throw new IllegalArgumentException("Argument \"transactionObject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("transactionObject", transactionObject);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("transactionObject")) {
        TransactionObject transactionObject = (TransactionObject) arguments.get("transactionObject");
        // If the type implements both interfaces, Parcelable is preferred over Serializable.
        if (Parcelable.class.isAssignableFrom(TransactionObject.class) || transactionObject == null) {
          __result.putParcelable("transactionObject", Parcelable.class.cast(transactionObject));
        } else if (Serializable.class.isAssignableFrom(TransactionObject.class)) {
          __result.putSerializable("transactionObject", Serializable.class.cast(transactionObject));
        } else {
          throw new UnsupportedOperationException(TransactionObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_escrowsFragment_to_transactionDetailsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TransactionObject getTransactionObject() {
      return (TransactionObject) arguments.get("transactionObject");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      EscrowsToTransactionDetailsDirections that = (EscrowsToTransactionDetailsDirections) object;
      if (arguments.containsKey("transactionObject") != that.arguments.containsKey("transactionObject")) {
        return false;
      }
      // Delegates to TransactionObject.equals, so identity comparison applies unless that class
      // overrides it.
      if (getTransactionObject() != null ? !getTransactionObject().equals(that.getTransactionObject()) : that.getTransactionObject() != null) {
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
      result = 31 * result + (getTransactionObject() != null ? getTransactionObject().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionEscrowsFragmentToTransactionDetailsFragment(actionId=" + getActionId() + "){"
          + "transactionObject=" + getTransactionObject()
          + "}";
    }
  }

  public static class EscrowsToWebviewDirections implements NavDirections {
    private final HashMap arguments = new HashMap();

    private EscrowsToWebviewDirections(@NonNull String titleWebview, @NonNull String urlLink) {
      // Title is checked and stored before the link, so a call with both null reports the title.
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
      // Strings go straight into the Bundle with putString; no type dispatch is needed.
      Bundle __result = new Bundle();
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
      return R.id.action_escrowsFragment_to_webviewFragment;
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
      EscrowsToWebviewDirections that = (EscrowsToWebviewDirections) object;
      // Each argument is checked for presence and then for value, the title before the link.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTitleWebview() != null ? getTitleWebview().hashCode() : 0);
      // Example: for title hash t and link hash u, the result is 31 × (31 × (31 + t) + u) +
      // actionId.
      result = 31 * result + (getUrlLink() != null ? getUrlLink().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The text includes both strings exactly as passed in.
      return "ActionEscrowsFragmentToWebviewFragment(actionId=" + getActionId() + "){"
          + "titleWebview=" + getTitleWebview()
          + ", urlLink=" + getUrlLink()
          + "}";
    }
  }
}
