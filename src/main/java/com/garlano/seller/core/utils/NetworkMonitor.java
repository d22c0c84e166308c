package com.garlano.seller.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garlano.core.util2.NetworkUtils;
import com.garlano.seller.core.callback.ConnectionCallback;

/**
 * Reads the active network and reports its state to a callback.
 */
public class NetworkMonitor {

    /**
     * Calls back once, at once, with the current state.
     */
    public static void register(Context context, ConnectionCallback callback) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            callback.onConnected();
        } else if (info != null && info.isConnectedOrConnecting()) {
            callback.onConnecting();
        } else {
            callback.onDisconnected();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
