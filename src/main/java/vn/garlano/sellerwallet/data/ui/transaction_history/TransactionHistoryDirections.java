/*
 * Builds the navigation actions that leave the transaction history screen: one to the filter
 * screen carrying an escrow flag, and one to the details screen carrying the selected
 * TransactionObject. Each action keeps its arguments in a map, turns them into a Bundle in
 * getArguments, and names its destination through getActionId. Equality and hash codes cover both
 * the arguments and the action id, so two actions built from equal inputs compare equal.
 */
package vn.garlano.sellerwallet.data.ui.transaction_history;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.TransactionObject;

public class TransactionHistoryDirections {
  @NonNull
  public static TransactionHistoryToFilterAction toFilterAction(boolean isEscrowFilter) {
    return new TransactionHistoryToFilterAction(isEscrowFilter);
  }

  @NonNull
  public static TransactionHistoryToDetailsAction toDetailsAction(@NonNull TransactionObject transactionObject) {
    return new TransactionHistoryToDetailsAction(transactionObject);
  }

  public static class TransactionHistoryToFilterAction implements NavDirections {
    /**
     * Untyped map keyed by argument name; the private constructor always fills the isEscrowFilter
     * entry.
     */
    private final HashMap arguments = new HashMap();

    private TransactionHistoryToFilterAction(boolean isEscrowFilter) {
      this.arguments.put("isEscrowFilter", isEscrowFilter);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always present because the constructor stores it, so the Bundle always carries
      // the flag.
      if (arguments.containsKey("isEscrowFilter")) {
        boolean isEscrowFilter = (boolean) arguments.get("isEscrowFilter");
        __result.putBoolean("isEscrowFilter", isEscrowFilter);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action from the history fragment to the filter fragment;
      // NavController looks up the destination from this id.
      return R.id.action_transactionHistoryFragment_to_filterFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getEscrowFilter() {
      // Unboxes the stored Boolean; the entry is set in the only constructor, so the lookup is
      // never missing.
      return (boolean) arguments.get("isEscrowFilter");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object != null && getClass() == object.getClass()) {
        TransactionHistoryToFilterAction that = (TransactionHistoryToFilterAction) object;
        if (arguments.containsKey("isEscrowFilter") != that.arguments.containsKey("isEscrowFilter")) {
          return false;
        }
        if (getEscrowFilter() != that.getEscrowFilter()) {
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
      // Example: with the flag false the result is 31 * (31 * 1 + 0) + actionId, that is 961 +
      // actionId; with the flag true it is 992 + actionId.
      result = 31 * result + (getEscrowFilter() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTransactionHistoryFragmentToFilterFragment(actionId=" + getActionId() + "){"
          + "isEscrowFilter=" + getEscrowFilter()
          + "}";
    }
  }

  public static class TransactionHistoryToDetailsAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    private TransactionHistoryToDetailsAction(@NonNull TransactionObject transactionObject) {
      // Fails at construction, so a null transaction never reaches the Bundle.
      if (transactionObject == null) {
        throw new IllegalArgumentException("Argument \"transactionObject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("transactionObject", transactionObject);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("transactionObject")) {
        TransactionObject transactionObject = (TransactionObject) arguments.get("transactionObject");
        // The choice depends on the declared TransactionObject type, not on the instance. A
        // Parcelable type goes in with putParcelable, otherwise a Serializable type goes in with
        // putSerializable. A type that is neither makes every call throw
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(TransactionObject.class) || transactionObject == null) {
          __result.putParcelable("transactionObject", (Parcelable) Parcelable.class.cast(transactionObject));
        } else if (Serializable.class.isAssignableFrom(TransactionObject.class)) {
          __result.putSerializable("transactionObject", (Serializable) Serializable.class.cast(transactionObject));
        } else {
          throw new UnsupportedOperationException(TransactionObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_transactionHistoryFragment_to_transactionDetailsFragment;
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
      if (object != null && getClass() == object.getClass()) {
        TransactionHistoryToDetailsAction that = (TransactionHistoryToDetailsAction) object;
        if (arguments.containsKey("transactionObject") != that.arguments.containsKey("transactionObject")) {
          return false;
        }
        // Compares the carried transactions with TransactionObject.equals, so equality of two
        // actions follows that class's own definition.
        if (getTransactionObject() != null ? !getTransactionObject().equals(that.getTransactionObject()) : that.getTransactionObject() != null) {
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
      // Same scheme as the filter action, with the transaction's hash code in place of the flag.
      result = 31 * result + (getTransactionObject() != null ? getTransactionObject().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTransactionHistoryFragmentToTransactionDetailsFragment(actionId=" + getActionId() + "){"
          + "transactionObject=" + getTransactionObject()
          + "}";
    }
  }
}
