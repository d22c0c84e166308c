/*
 * Carries the one required navigation argument of the transaction details screen: a non-null
 * TransactionObject stored under the key "transactionObject". The constructor is private, so
 * fromBundle is the only way to build an instance. It throws when the key is missing, when the
 * value is null, or when the type is neither Parcelable nor Serializable. equals, hashCode and
 * toString all derive from that single entry.
 */
package vn.garlano.sellerwallet.data.ui.transaction_details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import vn.garlano.sellerwallet.data.data.object.TransactionObject;

public class TransactionDetailsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private TransactionDetailsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static TransactionDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TransactionDetailsFragmentArgs __result = new TransactionDetailsFragmentArgs();
    // Setting the class loader lets the bundle rebuild the app's TransactionObject class when the
    // value is read.
    bundle.setClassLoader(TransactionDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("transactionObject")) {
      // This checks the class, not the value, so for a given build it either always passes or
      // always throws UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(TransactionObject.class) || Serializable.class.isAssignableFrom(TransactionObject.class)) {
        TransactionObject transactionObject = (TransactionObject) bundle.get("transactionObject");
        if (transactionObject == null) {
          throw new IllegalArgumentException("Argument \"transactionObject\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("transactionObject", transactionObject);
      } else {
        throw new UnsupportedOperationException(TransactionObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"transactionObject\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public TransactionObject getTransactionObject() {
    // For an instance built by fromBundle, this never returns null, since only non-null values are
    // stored.
    return (TransactionObject) arguments.get("transactionObject");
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
    TransactionDetailsFragmentArgs that = (TransactionDetailsFragmentArgs) object;
    if (arguments.containsKey("transactionObject") != that.arguments.containsKey("transactionObject")) {
      return false;
    }
    // A null-safe value comparison, made after confirming that both sides hold the key.
    if (getTransactionObject() != null ? !getTransactionObject().equals(that.getTransactionObject()) : that.getTransactionObject() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With one field, the hash is 31 plus the transaction's hash, or 31 when it is null.
    result = 31 * result + (getTransactionObject() != null ? getTransactionObject().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TransactionDetailsFragmentArgs{"
        + "transactionObject=" + getTransactionObject()
        + "}";
  }
}
