package com.garlano.seller.core;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * The device's id, which the sign-in calls send: the one kept in the session, else the
 * platform's Android id, else a new random id (then kept in the session).
 */
public class DeviceInfoHelper {
    private final Context context;

    public DeviceInfoHelper(Context context) {
        this.context = context;
    }

    public String getDeviceId() {
        String id = CoreApp.getInstance().getSessionManager().getDeviceId();
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null || id.isEmpty()) id = UUID.randomUUID().toString();
            CoreApp.getInstance().getSessionManager().setDeviceId(id);
        }
        return id;
    }
}
