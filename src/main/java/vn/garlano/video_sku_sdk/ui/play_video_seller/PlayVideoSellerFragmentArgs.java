/*
 * Typed navigation arguments for PlayVideoSellerFragment, stored in a map keyed by argument name.
 * fromBundle is the only way to build one. It requires the booleans isUpload and isUpdateVideo and
 * a non-null RecordsObject, and throws IllegalArgumentException when any of them is absent or
 * null. The getters unbox or cast straight from the map that fromBundle fills. equals, hashCode
 * and toString work on those same three values.
 */
package vn.garlano.video_sku_sdk.ui.play_video_seller;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import vn.garlano.video_sku_sdk.data.object.RecordsObject;

public class PlayVideoSellerFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to value; fromBundle puts all three keys into every instance it
     * returns.
     */
    private final HashMap values = new HashMap();

    private PlayVideoSellerFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static PlayVideoSellerFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PlayVideoSellerFragmentArgs __result = new PlayVideoSellerFragmentArgs();
        // Sets the bundle's class loader so that the RecordsObject value can be unpacked.
        bundle.setClassLoader(PlayVideoSellerFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isUpload")) {
            boolean isUpload = bundle.getBoolean("isUpload");
            __result.values.put("isUpload", isUpload);
        } else {
            throw new IllegalArgumentException("Required argument \"isUpload\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isUpdateVideo")) {
            boolean isUpdateVideo = bundle.getBoolean("isUpdateVideo");
            __result.values.put("isUpdateVideo", isUpdateVideo);
        } else {
            throw new IllegalArgumentException("Required argument \"isUpdateVideo\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("recordsObject")) {
            // Decided by RecordsObject's own type: if it implements neither Parcelable nor
            // Serializable, any bundle with this key fails with UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(RecordsObject.class) || Serializable.class.isAssignableFrom(RecordsObject.class)) {
                RecordsObject recordsObject = (RecordsObject) bundle.get("recordsObject");
                if (recordsObject == null) {
                    throw new IllegalArgumentException("Argument \"recordsObject\" is marked as non-null but was passed a null value.");
                }
                __result.values.put("recordsObject", recordsObject);
            } else {
                throw new UnsupportedOperationException(RecordsObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"recordsObject\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }	

    @SuppressWarnings("unchecked")
    public boolean isUpdateVideo() {
        // Unboxing a missing key would throw NullPointerException, but fromBundle always stores
        // this one.
        return (boolean) values.get("isUpdateVideo");
    }	

    @SuppressWarnings("unchecked")
    public boolean isUpload() {
        return (boolean) values.get("isUpload");
    }	

    @SuppressWarnings("unchecked")
    @NonNull
    public RecordsObject getRecordsObject() {
        // Never null for an instance from fromBundle, which rejects a null record.
        return (RecordsObject) values.get("recordsObject");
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
        PlayVideoSellerFragmentArgs that = (PlayVideoSellerFragmentArgs) object;
        // Key presence is compared before each value, so two instances are equal only when they
        // hold the same keys and matching values.
        if (values.containsKey("isUpload") != that.values.containsKey("isUpload")) {
            return false;
        }
        if (isUpload() != that.isUpload()) {
            return false;
        }
        if (values.containsKey("isUpdateVideo") != that.values.containsKey("isUpdateVideo")) {
            return false;
        }
        if (isUpdateVideo() != that.isUpdateVideo()) {
            return false;
        }
        if (values.containsKey("recordsObject") != that.values.containsKey("recordsObject")) {
            return false;
        }
        // Records are compared with RecordsObject.equals, so equality depends on how that class
        // defines it.
        if (getRecordsObject() != null ? !getRecordsObject().equals(that.getRecordsObject()) : that.getRecordsObject() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The hash folds in the same three values with multiplier 31: isUpload true and
        // isUpdateVideo false give 1, then 32, then 992, and the result is 30752 plus the record's
        // hash code.
        result = 31 * result + (isUpload() ? 1 : 0);
        result = 31 * result + (isUpdateVideo() ? 1 : 0);
        result = 31 * result + (getRecordsObject() != null ? getRecordsObject().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PlayVideoSellerFragmentArgs{"
                + "isUpload=" + isUpload()
                + ", isUpdateVideo=" + isUpdateVideo()
                + ", recordsObject=" + getRecordsObject()
                + "}";
    }
}
