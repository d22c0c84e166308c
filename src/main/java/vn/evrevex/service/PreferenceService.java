/*
 * Stores values in a private SharedPreferences file, turning objects into JSON with Gson on write
 * and back on read. The constructor compares the version stored under key "0" with the requested
 * one and wipes the file on a mismatch, so subclasses must not use "0" for their own data.
 */
package vn.evrevex.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

public class PreferenceService {
    protected final Gson gson;
    protected SharedPreferences prefs;

    public PreferenceService(Context context, String prefName, int prefVersion) {
        gson = new Gson();
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // getInt returns -1 for a missing key, so a new file mismatches any non-negative version.
        // For example, with 7 requested, a stored 6 or a missing key clears every key and writes
        // 7.
        if (getVersion() != prefVersion) {
            // data version is different, let start again
            prefs.edit().clear().putInt("0", prefVersion).apply();
        }
    }

    public int getVersion() {
        return getInt("0");
    }

    public final <T> T get(String withKey, Class<T> forClass) {
        final String data = getString(withKey);
        // A missing key, an empty string or JSON that Gson cannot parse into forClass all yield
        // null; parse errors are only logged.
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            try {
                return gson.fromJson(data, forClass);
            } catch (Exception e) {
                Log.e("PreferenceService", "read", e);
                return null;
            }
        }
    }

    public final String getString(String withKey) {
        return prefs.getString(withKey, "");
    }

    public final int getInt(String withKey) {
        return prefs.getInt(withKey, -1);
    }

    public final void remove(String withKey) {
        prefs.edit().remove(withKey).apply();
    }

    public final void put(String withKey, Object object) {
        putString(withKey, gson.toJson(object));
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background.
     */
    public final void putString(String withKey, String value) {
        prefs.edit().putString(withKey, value).apply();
    }
}
