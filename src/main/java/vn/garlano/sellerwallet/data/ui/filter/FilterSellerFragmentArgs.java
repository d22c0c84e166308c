/*
 * Reads the fragment's navigation arguments from a Bundle into a map and exposes the single
 * required boolean isEscrowFilter. equals, hashCode and toString depend only on that flag.
 */
package vn.garlano.sellerwallet.data.ui.filter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FilterSellerFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private FilterSellerFragmentArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static FilterSellerFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FilterSellerFragmentArgs __result = new FilterSellerFragmentArgs();
        // The class loader is set on the bundle before any values are read.
        bundle.setClassLoader(FilterSellerFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isEscrowFilter")) {
            boolean isEscrowFilter;
            isEscrowFilter = bundle.getBoolean("isEscrowFilter");
            __result.arguments.put("isEscrowFilter", isEscrowFilter);
        } else {
            // The argument has no default value, so a bundle without it is rejected rather than
            // read as false.
            throw new IllegalArgumentException("Required argument \"isEscrowFilter\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean isEscrowFilter() {
        // Unboxes the stored Boolean; fromBundle guarantees the key is present.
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
        FilterSellerFragmentArgs that = (FilterSellerFragmentArgs) object;
        // Two instances are equal when both have the key or both lack it, and when their flags
        // match.
        if (arguments.containsKey("isEscrowFilter") != that.arguments.containsKey("isEscrowFilter")) {
            return false;
        }
        if (isEscrowFilter() != that.isEscrowFilter()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The result is 31 for false and 32 for true.
        result = 31 * result + (isEscrowFilter() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FilterSellerFragmentArgs{"
                + "isEscrowFilter=" + isEscrowFilter()
                + "}";
    }
}
