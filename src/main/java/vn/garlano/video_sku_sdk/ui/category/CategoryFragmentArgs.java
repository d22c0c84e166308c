/*
 * Reads this screen's single required navigation argument, a CategoryUploadObject, from a Bundle
 * into an internal map and exposes it. fromBundle throws when the key is absent or holds null, so
 * every object it returns holds a non-null value. equals, hashCode and toString look only at that
 * value.
 */
package vn.garlano.video_sku_sdk.ui.category;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import vn.garlano.video_sku_sdk.data.object.CategoryUploadObject;

public class CategoryFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private CategoryFragmentArgs() {
    }

    @NonNull
    public static CategoryFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CategoryFragmentArgs __result = new CategoryFragmentArgs();
        // The class loader lets the bundle rebuild a stored object of this package's type.
        bundle.setClassLoader(CategoryFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("categoryUploadObject")) {
            // The type check runs at run time; the error branch applies only when
            // CategoryUploadObject is neither Parcelable nor Serializable.
            if (Parcelable.class.isAssignableFrom(CategoryUploadObject.class) || Serializable.class.isAssignableFrom(CategoryUploadObject.class)) {
                // The cast throws ClassCastException if the key holds another type;
                // CategoryFragment's catch covers that as well.
                CategoryUploadObject categoryUploadObject = (CategoryUploadObject) bundle.get("categoryUploadObject");
                if (categoryUploadObject == null) {
                    throw new IllegalArgumentException("Argument \"categoryUploadObject\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("categoryUploadObject", categoryUploadObject);
            } else {
                throw new UnsupportedOperationException(CategoryUploadObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"categoryUploadObject\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public CategoryUploadObject getCategoryUploadObject() {
        return (CategoryUploadObject) arguments.get("categoryUploadObject");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CategoryFragmentArgs that = (CategoryFragmentArgs) object;
        // Presence of the key is compared first, then the values by their own equals.
        if (arguments.containsKey("categoryUploadObject") != that.arguments.containsKey("categoryUploadObject")) {
            return false;
        }
        return getCategoryUploadObject() != null ? getCategoryUploadObject().equals(that.getCategoryUploadObject()) : that.getCategoryUploadObject() == null;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // E.g. a value with hash 7 gives 31 * 1 + 7 = 38; no value gives 31.
        result = 31 * result + (getCategoryUploadObject() != null ? getCategoryUploadObject().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CategoryFragmentArgs{"
                + "categoryUploadObject=" + getCategoryUploadObject()
                + "}";
    }
}
