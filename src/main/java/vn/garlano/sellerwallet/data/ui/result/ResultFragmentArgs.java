/*
 * Holds the typed navigation argument for the result screen. fromBundle copies the required
 * ResultObject out of a Bundle into a private map, and getResultObject reads it back. Equality,
 * hashing and the string form all come from that single entry, so two instances match when their
 * ResultObjects are equal.
 */
package vn.garlano.sellerwallet.data.ui.result;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import vn.garlano.sellerwallet.data.data.object.ResultObject;

public class ResultFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; fromBundle only ever stores "ResultObject".
     */
    private final HashMap arguments = new HashMap();

    private ResultFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ResultFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ResultFragmentArgs __result = new ResultFragmentArgs();
        // Sets the class loader so the app's ResultObject class can be resolved when the bundle is
        // read.
        bundle.setClassLoader(ResultFragmentArgs.class.getClassLoader());
        // Throws on a missing key, a stored null, or a ResultObject type that is neither
        // Parcelable nor Serializable. Because the constructor is private, every instance
        // therefore holds a non-null value.
        if (bundle.containsKey("ResultObject")) {
            if (Parcelable.class.isAssignableFrom(ResultObject.class) || Serializable.class.isAssignableFrom(ResultObject.class)) {
                ResultObject ResultObject;
                ResultObject = (ResultObject) bundle.get("ResultObject");
                if (ResultObject == null) {
                    throw new IllegalArgumentException("Argument \"ResultObject\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("ResultObject", ResultObject);
            } else {
                throw new UnsupportedOperationException(ResultObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"ResultObject\" is missing and does not have an android:defaultValue");
        }
        return __result;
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
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ResultFragmentArgs that = (ResultFragmentArgs) object;
        // Compares key presence first, then the values with a null-safe equals.
        if (arguments.containsKey("ResultObject") != that.arguments.containsKey("ResultObject")) {
            return false;
        }
        if (getResultObject() != null ? !getResultObject().equals(that.getResultObject()) : that.getResultObject() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starting from 1, a null object gives 31 and any other object gives 31 plus its own hash
        // code.
        result = 31 * result + (getResultObject() != null ? getResultObject().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ResultFragmentArgs{"
                + "ResultObject=" + getResultObject()
                + "}";
    }
}
