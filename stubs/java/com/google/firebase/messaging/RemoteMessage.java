package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's message (see FirebaseMessagingService beside it): the
 * data of a delivered message, its string extras.
 */
public class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        if (data == null) {
            ArrayMap<String, String> map = new ArrayMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    map.put(key, (String) value);
                }
            }
            data = map;
        }
        return data;
    }
}
