/*
 * Returns a random UUID that is created on the first call and stored as text in a private
 * preferences file, so later calls and later launches get the same id.
 */
package com.renrilor.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This device's id for the push registration (NoneUserManager.AddMobileAccount): made once, then
 * kept in the app's preferences.
 */
public class DeviceIdHelper {
    private static final String PREFS = "device_id";
    private static final String KEY_UUID = "uuid";
    private final SharedPreferences preferences;

    public DeviceIdHelper(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized UUID getUuid() {
        String stored = preferences.getString(KEY_UUID, null);
        if (stored != null) {
            return UUID.fromString(stored);
        }
        UUID uuid = UUID.randomUUID();
        // apply() updates the in-memory preferences at once, and the method is synchronized, so a
        // second caller always finds the stored id rather than generating another.
        preferences.edit().putString(KEY_UUID, uuid.toString()).apply();
        return uuid;
    }
}
