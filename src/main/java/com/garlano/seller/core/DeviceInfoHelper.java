package com.garlano.seller.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.UUID;

/**
 * The device's id, which the sign-in calls send: the one kept under its own key, else the
 * platform's Android id, else a new random id (then kept under that key).
 */
public class DeviceInfoHelper {
    private final Context context;

    public DeviceInfoHelper(Context context) {
        this.context = context;
    }

    public String getDeviceId() {
        SharedPreferences store = PreferenceManager.getDefaultSharedPreferences(CoreApp.getInstance());
        String id = store.getString("device_info_id", "");
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null || id.isEmpty()) id = UUID.randomUUID().toString();
            store.edit().putString("device_info_id", id).apply();
        }
        return id;
    }
}
